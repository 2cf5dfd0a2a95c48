/*
 * Test helpers that write survey files, fill input and output parameters, and load a file into a
 * NavigationData through any INavPath reader, following the steps load() keeps in order. The CSV
 * layout set in csvParameters matches the lines that bentTrack and the tests write:
 * date;time;latitude;longitude. Every temporary file is deleted when the JVM exits.
 */
package lorlerex.sismer.endsandbends.ui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorlerex.sismer.endsandbends.algorithm.DistanceToLine;
import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.input.CsvNavPath;
import lorlerex.sismer.endsandbends.input.INavPath;
import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiOutputParamsObject;

/** Loads a survey the way MainForm's source-file job does, without the window. */
public final class Surveys {

    private Surveys() {
    }

    public static File write(String name, String... lines) throws IOException {
        File file = File.createTempFile(name, "");
        file.deleteOnExit();
        // Each line is written followed by the platform line separator.
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    /** CSV parameters: date;time;latitude;longitude in the first entries of the dialog's lists. */
    public static CsvInputParamsObject csvParameters(File file) {
        CsvInputParamsObject parameters = new CsvInputParamsObject();
        parameters.setFormat(InputFilesTypes.CSV_FORMAT);
        parameters.setSelectedFile(file);
        parameters.setDelimiterUsed(";");
        parameters.setFirstLine(1);
        parameters.setDateFormat("dd/MM/yyyy");
        parameters.setTimeFormat("HH:mm:ss");
        parameters.setDateFormatColumnNumber(1);
        parameters.setTimeFormatColumnNumber(2);
        parameters.setLatitudeFormat("+DD.DDDDDD");
        parameters.setLongitudeFormat("+DDD.DDDDDD");
        parameters.setLatitudeFormatColumnNumber(3);
        parameters.setLongitudeFormatColumnNumber(4);
        return parameters;
    }

    /** ASCII output parameters with every header field the survey type writes. */
    public static AsciiOutputParamsObject asciiParameters() {
        AsciiOutputParamsObject parameters = new AsciiOutputParamsObject();
        parameters.setType("survey");
        parameters.setOperator("op");
        parameters.setComments("");
        parameters.setCampaignId("C1");
        parameters.setCampaignTitle("T");
        parameters.setBoatName("B");
        return parameters;
    }

    /** A straight line west, a bend, then a straight line north: one point a minute. */
    public static File bentTrack() throws IOException {
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            // Ten points west along latitude 48 from 10:00 to 10:09; i = 9 gives -005.018000, the
            // bend.
            lines.add(String.format("01/06/2010;10:%02d:00;+48.000000;-005.%06d", i, i * 2000));
        }
        for (int i = 1; i < 10; i++) {
            // Nine points north from the bend, from 10:10 to 10:18; i = 4 gives 10:13 at
            // +48.008000. The bend point itself is not repeated.
            lines.add(String.format("01/06/2010;10:%02d:00;+48.%06d;-005.018000", 9 + i, i * 2000));
        }
        return write("bent", lines.toArray(new String[0]));
    }

    public static NavigationData load(INavPath path, File file) throws Exception {
        NavigationData data = new NavigationData();
        data._projection = GeoProjection.getDefault(false);
        data._globalProjection = GeoProjection.getDefault(true);
        data._distance = DistanceToLine.getDefault();
        // A reader that cannot read the file, or whose data does not suit the static gap type,
        // stops the test with an IllegalStateException.
        if (!path.loadNavFile(file.getAbsolutePath())) {
            throw new IllegalStateException("not read: " + file);
        }
        if (!path.checkGapTypeCompatibilityWithFile()) {
            throw new IllegalStateException("the gap type needs dates: " + file);
        }
        // Extents are taken from the whole file before it is split.
        data.setExtents(path);
        List<NavPathPoints> paths = new ArrayList<NavPathPoints>();
        // Each continuous piece is cut further where the local projection needs it, and all pieces
        // are gathered in order.
        for (NavPathPoints continuous : path.splitIntoContinuousPaths()) {
            paths.addAll(Arrays.asList(continuous.splitProjection(data._projection)));
        }
        // The global projection is set once from every position in the file. The local one is set
        // again for each piece just before that piece is projected, so afterwards it is set for
        // the last piece.
        data._globalProjection.initialize(path.getLatitudes(), path.getLongitudes());
        for (NavPathPoints points : paths) {
            points.projectInGlobalProjection(data._globalProjection);
            data._projection.initialize(points.getLatitudes(), points.getLongitudes());
            points.projectInLocaleProjection(data._projection);
        }
        data._paths = paths.toArray(new NavPathPoints[0]);
        return data;
    }

    public static NavigationData loadCsv(File file) throws Exception {
        return load(new CsvNavPath(csvParameters(file)), file);
    }
}
