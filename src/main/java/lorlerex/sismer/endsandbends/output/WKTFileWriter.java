/*
 * Writes every navigation path in the shared navigation data to the chosen file as a single WKT
 * MULTILINESTRING, one line per path. Points are kept by the selected-model rule, and located
 * points only are used. The precision model is derived from the requested resolution. When done,
 * it closes the writer and re-enables the main window.
 */
package lorlerex.sismer.endsandbends.output;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.WKTWriter;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.mediation.output.WktOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class WKTFileWriter extends AEndsAndBendsWriter {

    /**
     * Supplies the output file and the resolution that sets the coordinate precision.
     */
    WktOutputParamsObject _wktParameters;

    
    public WKTFileWriter(JFrame main, NavigationData data, WktOutputParamsObject params) {
        super(main, data);
    _wktParameters = params;
    }

    /** {@inheritDoc} */
    @Override
    public void writeFile(NavPathPoints path, int optimPoints) throws EABException {
        File file = new File( _wktParameters.getSelectedFile().getAbsolutePath() );
        
        try {
            _printWriter = new PrintWriter( new FileOutputStream(file) );
        } catch( FileNotFoundException e ) {
            // Reported to the caller before anything is written.
            throw new EABException(ExceptionCode.IO_ERROR, e);
        }
        // Output dimension 2 writes only x and y, that is longitude and latitude.
        WKTWriter wktWriter = new WKTWriter( 2 );
        
        double precision = 0;
        if (_wktParameters.getResolution() > 0){
            // Resolution r gives a fixed precision scale of 10^(r-1); for example, r = 3 gives a
            // scale of 100, so coordinates are held to 1/100.
            precision = Math.pow(10, _wktParameters.getResolution()-1);
        }
        // Without a resolution the coordinates keep their full precision.
        GeometryFactory factory = new GeometryFactory(precision > 0 ? new PrecisionModel(precision) : new PrecisionModel());
        int number = 0;
        List<LineString> lineStringList = new ArrayList<LineString>();
        for( int i = 0; i < _data._paths.length; i++ ) {
            path = _data._paths[i];
            int model = path.getSelectedModel();
            int count = path.getPointsCount();
            List<Coordinate> coordinateList = new ArrayList<Coordinate>();
            for (int index = 0; index < count; index++) {
                int modelp = path.getModel(index);
                // Same rule as the shapefile writer: keep all points when the selected model is 0,
                // otherwise keep those whose non-zero model does not exceed it.
                if( ( model == 0 ) || (modelp != 0 && modelp <= model ) ) {
                    number ++;
                    if( null != path.getPoint(index) ) {
                        coordinateList.add( new Coordinate( path.getLongitude(index),path.getLatitude(index) ) );
                    }
                }
            }        
            Coordinate[] coordinates = coordinateList.toArray( new Coordinate[ coordinateList.size() ] );
            // A line is added for each path even when no point survived, so the parts follow the
            // order of _data._paths.
            lineStringList.add( factory.createLineString(coordinates) );
        }
        try {
            wktWriter.write(factory.createMultiLineString(lineStringList.toArray( new LineString[ lineStringList.size() ] ) ), _printWriter);
        } catch( IOException e ) {
            e.printStackTrace();
        }
        // Re-enables the main window after writing.
        _mainFrame.setEnabled( true );
        _printWriter.close();
    }
}
