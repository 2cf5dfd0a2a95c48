/*
 * Keeps one reference value per segment number and computation type in a shared singleton map, and
 * shows the selected segment's values in a Swing reference table. updateReferenceTable copies each
 * segment row except the last into the map, then calls updateUI. updateUI blanks the reference
 * table and refills it only when exactly one segment row is selected. resetReferences replaces the
 * singleton, so callers must call getInstance again afterwards: an instance fetched earlier still
 * holds the old map.
 */
package lorlerex.sismer.endsandbends.model;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTable;

public class ReferenceTable {

	private static final int SEGMENT_NUMBER_COLUMN = 0;
	private static final int SEGMENT_MODEL_COLUMN = 2;
	private static final int SEGMENT_POINT_NUMBER_COLUMN = 3;
	private static final int SEGMENT_ERROR_COLUMN = 4;

	private static final int REFERENCE_TYPE_COLUMN = 0;
	private static final int REFERENCE_MODEL_COLUMN = 1;
	private static final int REFERENCE_POINT_NUMBER_COLUMN = 2;
	private static final int REFERENCE_ERROR_COLUMN = 3;

	private static ReferenceTable _instance = null;

	/**
	 * Maps a segment number to its values by type; a later update with the same type for that
	 * segment replaces the earlier value.
	 */
	private final Map<Integer, Map<ComputationType, ReferenceValue>> _table = new HashMap<Integer, Map<ComputationType, ReferenceValue>>();

	private ReferenceTable() {
    }

	public static final ReferenceTable getInstance() {
		if (null == _instance) {
			_instance = new ReferenceTable();
		}
		return _instance;
	}

    public void resetReferences(JTable referenceTable) {
		_instance = new ReferenceTable();
        _instance.clearTable(referenceTable);
    }

    public void updateReferenceTable(JTable referenceTable, JTable segmentTable,
			ComputationType type) {
        // The segment table's last row is never read, here or in updateUI's bounds check; for
        // example, a table of 5 rows feeds rows 0 to 3.
        int rowCount = segmentTable.getRowCount() - 1;
		
		for(int rowIndex = 0; rowIndex<rowCount; rowIndex++) {
			Integer segmentNumber = (Integer) segmentTable.getValueAt(rowIndex, SEGMENT_NUMBER_COLUMN);
			ReferenceValue value = new ReferenceValue(
					getValueFromTable(segmentTable, rowIndex, SEGMENT_MODEL_COLUMN),
					getValueFromTable(segmentTable, rowIndex, SEGMENT_POINT_NUMBER_COLUMN),
					getValueFromTable(segmentTable, rowIndex, SEGMENT_ERROR_COLUMN));
			
			Map<ComputationType, ReferenceValue> valuesByType = _table.get(segmentNumber);
			// A segment's first entry gets a TreeMap, so types iterate in enum declaration order
			// when the reference rows are filled.
			if (null == valuesByType) {
				valuesByType = new TreeMap<ComputationType, ReferenceValue>();
			}
			valuesByType.put(type, value);
			_table.put(segmentNumber, valuesByType);
		}
        updateUI(referenceTable, segmentTable);
    }

    public void updateUI(JTable referenceTable, JTable segmentTable) {
        clearTable(referenceTable);
		int[] indexes = segmentTable.getSelectedRows();
        // Nothing is shown when no row is selected, when several are, or when the selection is the
        // last row; the table stays blank from clearTable.
        if (1 == indexes.length && indexes[0] != -1 && indexes[0] < segmentTable.getRowCount() - 1) {
			int index = indexes[0];
			Integer segmentNumber = (Integer) segmentTable.getValueAt(index, SEGMENT_NUMBER_COLUMN);
			Map<ComputationType, ReferenceValue> valuesByType = _table.get(segmentNumber);
			if (null != valuesByType) {
				// Rows are written from 0 in type order, one per stored type, so three types fill
				// rows 0 to 2.
				int row = 0;
				for(Map.Entry<ComputationType, ReferenceValue> entry : valuesByType.entrySet()) {
					referenceTable.setValueAt(entry.getKey().toString(), row, REFERENCE_TYPE_COLUMN);
					ReferenceValue value = entry.getValue();
					referenceTable.setValueAt(value.getModel(),  row, REFERENCE_MODEL_COLUMN);
					referenceTable.setValueAt(value.getPointNumber(),  row, REFERENCE_POINT_NUMBER_COLUMN);
					referenceTable.setValueAt(value.getError(),  row, REFERENCE_ERROR_COLUMN);
					row ++;
				}
			}
		}
	}

	/**
	 * Writes an empty string into every cell instead of removing rows, so the table keeps its row
	 * count.
	 */
	private void clearTable(JTable table) {

        // Gestion du tableau des resultats
        for (int i = 0; i < table.getRowCount(); ++i) {
            for (int j = 0; j < table.getColumnCount(); ++j) {
                table.setValueAt("", i, j);
            }
        }
    }

	/**
	 * String.valueOf turns a null cell into the text "null" rather than throwing.
	 */
	private final String getValueFromTable(JTable table, int row, int column) {
		return String.valueOf(table.getValueAt(row, column));
	}
}
