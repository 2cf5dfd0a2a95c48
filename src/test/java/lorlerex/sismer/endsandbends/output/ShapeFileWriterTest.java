/*
 * Writes the computed bent track as a shapefile into a new temporary folder, then reads back the
 * .shp, .shx, .dbf and .prj bytes at fixed offsets of the ESRI layout. The file code and length
 * are big-endian and the fields from byte 28 on are little-endian, so the byte order is switched
 * between reads.
 */
package lorlerex.sismer.endsandbends.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.swing.JFrame;

import lorlerex.sismer.endsandbends.mediation.output.ShapeOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;
import lorlerex.sismer.endsandbends.ui.Surveys;

import org.junit.Test;

public class ShapeFileWriterTest {

    private static ByteBuffer read(File base, String extension) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(new File(base, "track" + extension).toPath()));
    }

    @Test
    public void writesThePathAsAPolylineWithItsNameRecord() throws Exception {
        NavigationData data = Surveys.loadCsv(Surveys.bentTrack());
        data._paths[0].compute(data._distance);
        File folder = Files.createTempDirectory("shape").toFile();
        ShapeOutputParamsObject parameters = new ShapeOutputParamsObject();
        parameters.setSelectedFile(new File(folder, "track.shp"));
        new ShapeFileWriter(new JFrame(), data, parameters).writeFile(null, 4);

        ByteBuffer shp = read(folder, ".shp");
        assertEquals(9994, shp.order(ByteOrder.BIG_ENDIAN).getInt(0));
        // Byte 24 holds the file length in 16-bit words, which is half the byte count.
        assertEquals(shp.capacity() / 2, shp.getInt(24));
        shp.order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(3, shp.getInt(32));
        // The single record starts at byte 100. After its 8-byte header come the shape type, the
        // 32-byte box, the part count at +36 and the point count at +40, then the single part
        // index before the points at +48.
        assertEquals(3, shp.getInt(100 + 8));
        assertEquals(1, shp.getInt(100 + 8 + 36));
        assertEquals(4, shp.getInt(100 + 8 + 40));
        int points = 100 + 8 + 48;
        // The model's four kept points as x, y pairs, longitude first.
        double[] expected = { -5, 48, -5.018, 48, -5.018, 48.008, -5.018, 48.018 };
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], shp.getDouble(points + 8 * i), 1e-9);
        }

        ByteBuffer shx = read(folder, ".shx");
        assertEquals(9994, shx.order(ByteOrder.BIG_ENDIAN).getInt(0));
        assertEquals(50, shx.getInt(100));
        // The index holds the record offset (100 bytes = 50 words) and its content length, which
        // is the total word count minus the 50-word file header and the 4-word record header.
        assertEquals(shp.capacity() / 2 - 54, shx.getInt(104));

        ByteBuffer dbf = read(folder, ".dbf").order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, dbf.getInt(4));
        assertTrue(new String(dbf.array(), "US-ASCII").contains("multiCurve"));
        assertTrue(new String(read(folder, ".prj").array(), "US-ASCII").contains("WGS"));
    }
}
