/*
 * Round-trips input and output parameter objects through XML files. Each test saves with
 * convertToXML into a temporary file, reads it back with SAXParserEndsAndBends, and compares the
 * loaded object with the saved one, either field by field or through isInputObjectChanged and
 * isOutputObjectChanged. One test passes a loaded CSV object to the CSV dialog controller. Two
 * others check that a save into a missing folder fails with an IOException and that loading
 * non-XML text fails with an EABException.
 */
package com.fenvarex.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JFrame;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.DateSegment;
import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NmeaInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.UkooaInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.Surveys;
import lorlerex.sismer.endsandbends.ui.controller.CsvInputDialogController;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

import org.junit.Test;

/** Saves parameters as the dialogs' save buttons do and loads them back as MainForm does. */
public class ParameterFileTest {

    /**
     * Saves through the given action into a fresh temporary file, then parses it so the caller can
     * read getInputParamsObject or getOutputParamsObject; any parse failure is thrown on to the
     * caller.
     */
    private static SAXParserEndsAndBends saveAndLoad(SaveAction save) throws Exception {
        File file = File.createTempFile("params", ".xml");
        // deleteOnExit removes the file when the JVM stops, so runs leave no parameter files
        // behind.
        file.deleteOnExit();
        save.to(file);
        SAXParserEndsAndBends parser = new SAXParserEndsAndBends(file);
        parser.parseDocument();
        return parser;
    }

    /**
     * Lets one helper take either a method reference to convertToXML or a lambda that writes raw
     * bytes, since both may throw checked exceptions.
     */
    private interface SaveAction {
        void to(File file) throws Exception;
    }

    @Test
    public void csvInputParametersWithATimeFilterComeBackTheSame() throws Exception {
        // Starts from the CSV parameters that Surveys builds with no track file, then turns the
        // time filter on with a start and an end date.
        CsvInputParamsObject saved = Surveys.csvParameters(null);
        saved.setIsTimeFilterEnabled(true);
        saved.setStartDate(new Date(1275386400000L));
        saved.setEndDate(new Date(1275390000000L));
        CsvInputParamsObject loaded = (CsvInputParamsObject) saveAndLoad(saved::convertToXML).getInputParamsObject();
        // The file holds the negated date flag, and the CSV dialog controller negates it again.
        assertEquals(saved.isDateTimeEnabled(), !loaded.isDateTimeEnabled());
        assertEquals(saved.getStartDate(), loaded.getStartDate());
        // None of these three values is set here, so they come through the file from the Surveys
        // parameters.
        assertEquals(";", loaded.getDelimiterUsed());
        assertEquals("+DDD.DDDDDD", loaded.getLongitudeFormat());
        assertEquals(4, loaded.getLongitudeFormatColumnNumber());
        assertTrue(loaded.isTimeFilterEnabled());
    }

    @Test
    public void aCsvFileWithNoLastLinePassesTheDialogChecksOnceLoaded() throws Exception {
        File track = Surveys.bentTrack();
        // The parameters are built for the bent track and go through the file before reaching the
        // controller, as when MainForm loads them.
        InputParamsObject loaded = saveAndLoad(Surveys.csvParameters(track)::convertToXML).getInputParamsObject();
        InputDialog dialog = new InputDialog(new JFrame(), false);
        CsvInputDialogController controller = new CsvInputDialogController(dialog, loaded);
        controller.initializeDialog();
        // The file path is typed after initializeDialog, so validateForm sees the track's path.
        dialog.getInputFilePath().setText(track.getPath());
        // Checked first: a refused form shows a modal message.
        assertEquals("", dialog.getLastLine().getText());
        // The collected error messages become the failure text, so a refused form shows why.
        assertTrue(controller.getErrorsMessages().toString(), controller.validateForm());
    }

    @Test
    public void ukooaDateSegmentsComeBackTheSame() throws Exception {
        UkooaInputParamsObject saved = new UkooaInputParamsObject();
        // One date segment is stored; its end date is read back below as epoch milliseconds.
        saved.getDateSegmentList().add(new DateSegment(new Date(1275386400000L), new Date(1275390000000L)));
        saved.setSplitFileEnabled(true);
        UkooaInputParamsObject loaded = (UkooaInputParamsObject) saveAndLoad(saved::convertToXML).getInputParamsObject();
        // false means the comparison finds no difference after the round trip; switching on the
        // loaded copy's time filter below then has to make it report one.
        assertFalse(saved.isInputObjectChanged(loaded));
        assertEquals(1275390000000L, loaded.getDateSegmentList().get(0).getEndDate().getTime());
        loaded.setIsTimeFilterEnabled(true);
        assertTrue(saved.isInputObjectChanged(loaded));
    }

    /**
     * Column output fixture with a semicolon tokenizer, degree-minute formats and start and end
     * indicators; each call returns a new object, so a test can change its own copy freely.
     */
    private static AsciiColumnOutputParamsObject columns() {
        AsciiColumnOutputParamsObject columns = new AsciiColumnOutputParamsObject();
        columns.setTokenizer(";");
        columns.setLatitudeFormat("+DD MM.MMMM");
        columns.setLatitudeFormatColumnNumber(2);
        columns.setDateFormat("dd/MM/yyyy");
        columns.setTimeFormat("HH:mm:ss");
        columns.setLongitudeFormat("+DDD MM.MMMM");
        columns.setStartIndicator("S");
        columns.setEndIndicator("E");
        return columns;
    }

    @Test
    public void columnOutputParametersComeBackTheSame() throws Exception {
        AsciiColumnOutputParamsObject saved = columns();
        AsciiColumnOutputParamsObject loaded = (AsciiColumnOutputParamsObject) saveAndLoad(saved::convertToXML)
                .getOutputParamsObject();
        assertFalse(saved.isOutputObjectChanged(loaded));
        // Changing one column number on the saved side must be noticed, which shows the comparison
        // looks at that field.
        saved.setLatitudeFormatColumnNumber(3);
        assertTrue(saved.isOutputObjectChanged(loaded));
    }

    @Test
    public void aJoinedDateTimeColumnComesBack() throws Exception {
        AsciiColumnOutputParamsObject saved = columns();
        // The joined date-time column is enabled with its own format and column number, which the
        // load must restore.
        saved.setJoinDateTimeParamsEnabled(true);
        saved.setDateTimeFormat("dd/MM/yyyy HH:mm:ss");
        saved.setDateTimeFormatColumnNumber(5);
        AsciiColumnOutputParamsObject loaded = (AsciiColumnOutputParamsObject) saveAndLoad(saved::convertToXML)
                .getOutputParamsObject();
        assertEquals(5, loaded.getDateTimeFormatColumnNumber());
    }

    @Test
    public void savingIntoAMissingFolderReportsTheFailure() throws Exception {
        // The parent folder "missing" is never created, so every save has to fail.
        File missing = new File(Files.createTempDirectory("params").toFile(), "missing/params.xml");
        NmeaInputParamsObject nmea = new NmeaInputParamsObject();
        nmea.setStartDate(new Date(0));
        nmea.setEndDate(new Date(0));
        // The same missing path is tried with each of the three savers: NMEA input, ASCII
        // parameters from Surveys, and column output.
        for (SaveAction save : new SaveAction[] { nmea::convertToXML, Surveys.asciiParameters()::convertToXML,
                columns()::convertToXML }) {
            try {
                save.to(missing);
                // fail throws an AssertionError, which the IOException catch does not take, so a
                // save that succeeds fails the test.
                fail();
            } catch (IOException e) {
                // A failed save must leave no partial file at the path.
                assertFalse(missing.exists());
            }
        }
    }

    @Test
    public void aFileThatIsNotXmlGetsTheInconsistentFileMessage() throws Exception {
        try {
            // Writing the text succeeds, so the exception comes from the parse, and its message
            // must carry the inconsistent-file text from Globals.
            saveAndLoad(file -> Files.write(file.toPath(), "not xml".getBytes()));
            fail();
        } catch (EABException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(Globals.INCONSISTENT_XML_FILE));
        }
    }
}
