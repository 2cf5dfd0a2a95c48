/*
 * Runs every text writer on one model, computed once in @BeforeClass from Surveys.bentTrack, whose
 * kept points are (-5, 48), (-5.018, 48), (-5.018, 48.008) and (-5.018, 48.018). The helpers
 * output() and write() point a parameters object at a temporary file, run the writer and read the
 * file back, so each test only builds its parameters and compares text. The last test makes each
 * writer fail and expects an EABException from each one.
 */
package lorlerex.sismer.endsandbends.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.GmlOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.WktOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;
import lorlerex.sismer.endsandbends.ui.Surveys;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each writer gets the computed model of the bent track: its two ends, its bend and one more point. */
public class WritersTest {

    /**
     * Filled once by computeTheModel; the tests only read it.
     */
    private static NavigationData data;

    /**
     * One frame shared by all writers; the failure test checks its state afterwards.
     */
    private static final JFrame FRAME = new JFrame();

    @BeforeClass
    public static void computeTheModel() throws Exception {
        data = Surveys.loadCsv(Surveys.bentTrack());
        // Stops the whole class here if the model cannot be computed.
        assertTrue(data._paths[0].compute(data._distance));
    }

    static String write(IEndsAndBendsWriter writer, File file) throws Exception {
        writer.writeFile(null, 3);
        // Reads the whole file as UTF-8 once the writer has returned.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static File output(OutputParamsObject parameters) throws Exception {
        // Empty suffix, so the writer gets exactly this path; the file is removed when the JVM
        // exits.
        File file = File.createTempFile("out", "");
        file.deleteOnExit();
        parameters.setSelectedFile(file);
        return file;
    }

    @Test
    public void wktHoldsTheEndsAndTheBend() throws Exception {
        WktOutputParamsObject parameters = new WktOutputParamsObject();
        File file = output(parameters);
        String text = write(new WKTFileWriter(FRAME, data, parameters), file);
        assertEquals("MULTILINESTRING ((-5 48, -5.018 48, -5.018 48.008, -5.018 48.018))", text.trim());
        // Resolution 0 must give the same text. The second run writes to the same file, so equal
        // text also shows that the file was replaced, not appended to.
        parameters.setResolution(0);
        assertEquals(text, write(new WKTFileWriter(FRAME, data, parameters), file));
    }

    @Test
    public void gmlHoldsTheEndsAndTheBend() throws Exception {
        GmlOutputParamsObject parameters = new GmlOutputParamsObject();
        File file = output(parameters);
        String text = write(new GMLFileWriter(FRAME, data, parameters), file);
        // Whitespace is folded to single spaces so line breaks in the GML do not matter;
        // coordinates come as lon,lat pairs.
        assertTrue(text, text.replaceAll("\\s+", " ").contains("-5.0,48.0 -5.018,48.0 -5.018,48.008 -5.018,48.018"));
    }

    /** Insert into an existing file: the old box goes, the description and the other element stay. */
    @Test
    public void gmlInsertReplacesTheBoxOfAnExistingFile() throws Exception {
        GmlOutputParamsObject parameters = new GmlOutputParamsObject();
        // With generation type "mikado" the writer inserts into the existing file at this path.
        parameters.setGenerationType("mikado");
        parameters.setResolution(3);
        File file = output(parameters);
        // ISO metadata whose extent holds a description, an old bounding box with west -9.5, and a
        // temporal element after both.
        Files.write(file.toPath(), ("<gmd:MD_Metadata xmlns:gmd=\"http://www.isotc211.org/2005/gmd\""
                + " xmlns:gco=\"http://www.isotc211.org/2005/gco\"><gmd:identificationInfo><gmd:MD_DataIdentification>"
                + "<gmd:extent><gmd:EX_Extent><gmd:geographicElement><gmd:EX_GeographicDescription>Iroise"
                + "</gmd:EX_GeographicDescription></gmd:geographicElement><gmd:geographicElement><gmd:EX_GeographicBoundingBox>"
                + "<gmd:westBoundLongitude><gco:Decimal>-9.5</gco:Decimal></gmd:westBoundLongitude></gmd:EX_GeographicBoundingBox>"
                + "</gmd:geographicElement><gmd:temporalElement>2010</gmd:temporalElement></gmd:EX_Extent></gmd:extent>"
                + "</gmd:MD_DataIdentification></gmd:identificationInfo></gmd:MD_Metadata>").getBytes("UTF-8"));
        String text = write(new GMLFileWriter(FRAME, data, parameters), file).replaceAll("\\s+", " ");
        assertTrue(text, !text.contains("-9.5"));
        int description = text.indexOf("Iroise");
        int box = text.indexOf("<gmd:westBoundLongitude> <gco:Decimal>-5.018</gco:Decimal>");
        int polygon = text.indexOf("-5.018,48.0 -5.018,48.008");
        int other = text.indexOf("<gmd:temporalElement>2010</gmd:temporalElement>");
        // Requiring 0 < description also fails the test when a part is missing, since indexOf then
        // gives -1. The order shows that the new box (west -5.018, the model's least longitude)
        // and the polygon took the old box's place, between the description and the temporal
        // element.
        assertTrue(text, 0 < description && description < box && box < polygon && polygon < other);
    }

    @Test
    public void asciiWritesOneLinePerKeptPoint() throws Exception {
        AsciiOutputParamsObject parameters = Surveys.asciiParameters();
        File file = output(parameters);
        String text = write(new AsciiWriter(FRAME, data, parameters), file);
        // Carriage returns are dropped so the check holds with any line separator. Positions are
        // degrees and decimal minutes: -5.018 is 5 degrees and 0.018 * 60 = 1.08 minutes, written
        // -00501.08. The first and last points carry the D and F marks.
        assertTrue(text, text.replace("\r", "").endsWith("\n13        +4802+4800-00502-00500\n"
                + "  1 1006011000 +4800.00 -00500.00 D         \n  2 1006011009 +4800.00 -00501.08           \n"
                + "  3 1006011013 +4800.48 -00501.08           \n  4 1006011018 +4801.08 -00501.08 F         \n"));
    }

    private static AsciiColumnOutputParamsObject columns() {
        AsciiColumnOutputParamsObject parameters = new AsciiColumnOutputParamsObject();
        // Semicolon-separated columns: date, time, latitude, longitude, then the start/end mark in
        // column 5.
        parameters.setTokenizer(";");
        parameters.setDateFormat("dd/MM/yyyy");
        parameters.setTimeFormat("HH:mm:ss");
        parameters.setLatitudeFormat("+DD.DDDDDD");
        parameters.setLongitudeFormat("+DDD.DDDDDD");
        parameters.setDateFormatColumnNumber(1);
        parameters.setTimeFormatColumnNumber(2);
        parameters.setLatitudeFormatColumnNumber(3);
        parameters.setLongitudeFormatColumnNumber(4);
        parameters.setStartIndicator("S");
        parameters.setEndIndicator("E");
        parameters.setStartEndIndicatorColumnNumber(5);
        return parameters;
    }

    @Test
    public void columnsWriteTheKeptPointsInTheChosenFormats() throws Exception {
        AsciiColumnOutputParamsObject parameters = columns();
        File file = output(parameters);
        String text = write(new ColumnWriter(FRAME, data, parameters), file);
        // The start and end marks are padded to ten characters, and every line ends with the
        // separator.
        assertEquals("01/06/2010;10:00:00;+48.000000;-005.000000;S         ;\n"
                + "01/06/2010;10:09:00;+48.000000;-005.018000;          ;\n"
                + "01/06/2010;10:13:00;+48.008000;-005.018000;          ;\n"
                + "01/06/2010;10:18:00;+48.018000;-005.018000;E         ;\n", text.replace("\r", ""));
    }

    /** An output file in a missing folder, or an existing GML file that is not XML. */
    @Test
    public void aFileThatCannotBeWrittenOrReadIsReported() throws Exception {
        // The temporary folder exists but its subfolder "missing" does not.
        File missing = new File(Files.createTempDirectory("out").toFile(), "missing/out");
        AsciiOutputParamsObject ascii = Surveys.asciiParameters();
        AsciiColumnOutputParamsObject columns = columns();
        WktOutputParamsObject wkt = new WktOutputParamsObject();
        for (OutputParamsObject parameters : new OutputParamsObject[] { ascii, columns, wkt }) {
            parameters.setSelectedFile(missing);
        }
        GmlOutputParamsObject gml = new GmlOutputParamsObject();
        // In insert mode the GML writer must parse the existing file, which here is not XML.
        gml.setGenerationType("mikado");
        Files.write(output(gml).toPath(), "not xml".getBytes("UTF-8"));
        for (IEndsAndBendsWriter writer : new IEndsAndBendsWriter[] { new AsciiWriter(FRAME, data, ascii),
                new ColumnWriter(FRAME, data, columns), new WKTFileWriter(FRAME, data, wkt), new GMLFileWriter(FRAME, data, gml) }) {
            try {
                writer.writeFile(null, 3);
                // fail raises an AssertionError, which the catch below does not take, so a writer
                // that throws nothing fails the test under its own name.
                fail(writer.toString());
            } catch (EABException e) {
                // Each failure must leave the shared frame enabled.
                assertTrue(FRAME.isEnabled());
            }
        }
    }
}
