/*
 * Writes every navigation path held in the shared navigation data to a new shapefile as one
 * feature whose geometry is a multi-line string, one line per path. writeFile hands off to a
 * private method that filters each path's points by model and builds the lines. That method then
 * wraps the lines in a feature with a geometry and a name attribute. Finally it creates the
 * shapefile at the file chosen in the output parameters, sets its schema and WGS84 CRS, and adds
 * the feature inside a transaction. A failure to create the shapefile reaches the caller; other
 * errors are printed to the stack trace.
 */
package lorlerex.sismer.endsandbends.output;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.Point;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import org.geotools.data.DataUtilities;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.Hints;
import org.geotools.feature.FeatureCollections;
import org.geotools.feature.SchemaException;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.opengis.feature.simple.SimpleFeatureType;

public class ShapeFileWriter extends AEndsAndBendsWriter implements IEndsAndBendsWriter {

        /**
         * Supplies the target file; it is only set by the public constructor and must be non-null
         * before writeFile runs.
         */
        OutputParamsObject _shapeParams = null;
        
        
        protected ShapeFileWriter(JFrame main, NavigationData data) {
                super(main, data);
        }
        
    /**
     * Use this constructor for writing, since it is the one that supplies the output file
     * parameters.
     */
    public ShapeFileWriter(JFrame main, NavigationData data, OutputParamsObject shapeParams) {
        super(main, data);
        _shapeParams = shapeParams;
    }


    /** {@inheritDoc} */
    @Override
    public void writeFile(NavPathPoints path, int optimPoints) throws EABException {
            // Every path in _data._paths is written, whatever path is passed in, and optimPoints
            // is not used here.
            writeShapeFile(path);
    }

    private void writeShapeFile(NavPathPoints path) throws EABException {

        try {
          final SimpleFeatureType locationType = DataUtilities.createType("Location", "location:Point:srid=4326," +
              "name:String");
          SimpleFeatureCollection collection = FeatureCollections.newCollection();
          GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory( new Hints() );

          SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(locationType);

          List<LineString> lineStringList = new ArrayList<LineString>();
          // One line string per path, kept in the order of _data._paths, so the multi-line part
          // index matches the path index.
          for( int i = 0; i < _data._paths.length; i++ ) {
              List<Coordinate> coordinateList = new ArrayList<Coordinate>();
              path = _data._paths[i];
              int model = path.getSelectedModel();
              int count = path.getPointsCount();
              for( int index = 0; index < count; index++ ) {
                  int modelp = path.getModel(index);
                  // A point is kept when no model is selected (0), or when its own model is
                  // non-zero and at most the selected one. For example, with a selected model of
                  // 2, points with models 0, 1, 3, 2 keep only those with 1 and 2.
                  if( ( model == 0 ) || (modelp != 0 && modelp <= model ) ) {
                    // Points without a location are dropped, so the line holds only located
                    // points, as longitude then latitude (x, y).
                    if( null != path.getPoint(index) ) {
                        coordinateList.add( new Coordinate( path.getLongitude(index),path.getLatitude(index) ) );
                      }
                  }
              }
              lineStringList.add( geometryFactory.createLineString( coordinateList.toArray( new Coordinate[ coordinateList.size() ] ) ) );
          }

          MultiLineString multiCurve = geometryFactory.createMultiLineString(lineStringList.toArray(new LineString[lineStringList.size()]));


          // This feature type's geometry binding is MultiLineString, so it accepts the multi-line
          // geometry built above, and it is also the schema given to the shapefile.
          SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
          typeBuilder.setName("Geometry");
          typeBuilder.add("geometry", MultiLineString.class);
          typeBuilder.add("name", String.class);
          
          SimpleFeatureType type = typeBuilder.buildFeatureType();
          featureBuilder = new SimpleFeatureBuilder(type);
          
          

          // Values are added in attribute order: geometry first, then the name.
          featureBuilder.add( multiCurve );
          featureBuilder.add( "multiCurve" );
          
          // A null id lets the builder generate a feature id.
          collection.add( featureBuilder.buildFeature( null ) );

          
            final File newFile = new File( _shapeParams.getSelectedFile().getAbsolutePath() );
            final ShapefileDataStoreFactory dataStoreFactory = new ShapefileDataStoreFactory();
            final Map<String, Serializable> params = new HashMap<String, Serializable>();
            try {
                // The shapefile factory locates the new file through the "url" parameter.
                params.put("url", newFile.toURI().toURL() );
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Asks the factory to also create a spatial index alongside the shapefile.
            params.put("create spatial index", Boolean.TRUE);
            try {
                ShapefileDataStore newDataStore = (ShapefileDataStore) dataStoreFactory.createNewDataStore(params);
                // the schema must match the multi line string features written below
                newDataStore.createSchema( type );
                // The type built above sets no CRS, so WGS84 is forced onto the store's schema
                // here.
                newDataStore.forceSchemaCRS( DefaultGeographicCRS.WGS84 );
                Transaction transaction = new DefaultTransaction("create");
                // A shapefile store holds a single feature type, so the first type name is the one
                // just created.
                String typeName = newDataStore.getTypeNames()[0];
                SimpleFeatureSource featureSource = newDataStore.getFeatureSource(typeName);

                // Features are only added when the source is writable; otherwise nothing is
                // written and no error is reported.
                if (featureSource instanceof SimpleFeatureStore) {
                    SimpleFeatureStore featureStore = (SimpleFeatureStore) featureSource;
                    featureStore.setTransaction( transaction );
                    try {
                        featureStore.addFeatures( collection );
                        // Commit makes the added feature persist in the file; on any failure the
                        // transaction is rolled back instead.
                        transaction.commit();
                    } catch (Exception problem) {
                        problem.printStackTrace();
                        transaction.rollback();
                    } finally {
                        // Closing in finally releases the transaction whether the commit succeeded
                        // or not.
                        transaction.close();
                    }                
                
                }
            } catch (IOException e1) {
                throw new EABException(ExceptionCode.IO_ERROR, e1);
            }

        } catch (SchemaException e) {
                    e.printStackTrace();
                }        
    }


  /**
   * Builds a WGS84 point type with a name attribute limited to 15 characters.
   */
  private static SimpleFeatureType createFeatureType() {

      SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
      builder.setName("Location");
      builder.setCRS( DefaultGeographicCRS.WGS84 ); // <- Coordinate reference system

      // add attributes in order
      builder.add("Location", Point.class );
      builder.length(15).add("Name", String.class); // <- 15 chars width for name field

      // build the type
      return builder.buildFeatureType();
  }            
}
