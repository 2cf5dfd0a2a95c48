/*
 * The input dialog's table of date segments (NVI and UKOOA): one row a segment, its start date
 * in column 0 and its end date in column 1, as text in the dialog's date and time masks. The
 * add, insert and edit buttons ask the dates through DateSegmentInputDialog, and each date set
 * is checked against its neighbours by the dialog's controller.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

/**
 * Table of date segments.
 */
public class NviUKOOAJTable extends JTable {

    private static final long serialVersionUID = 1L;

    private final InputDialog _dialog;

    public NviUKOOAJTable(JButton addButton, JButton deleteButton, JButton editButton, JButton insertButton,
            InputDialog dialog) {
        _dialog = dialog;
        addButton.addActionListener(e -> askSegment(getRowCount()));
        insertButton.addActionListener(e -> askSegment(Math.max(getSelectedRow(), 0)));
        editButton.addActionListener(e -> {
            if (getSelectedRow() >= 0) askDate(getSelectedRow(), Math.max(getSelectedColumn(), 0));
        });
        deleteButton.addActionListener(e -> {
            int[] rows = getSelectedRows();
            for (int i = rows.length - 1; i >= 0; i--) {
                ((DefaultTableModel) getModel()).removeRow(rows[i]);
            }
        });
    }

    /**
     * Empties the table and sets its two columns.
     */
    public void initNviUKOOAJTable() {
        setModel(new DefaultTableModel(new Object[] { Messages.getString(Messages.MESSAGES, "SEGMENT_START_DATE"),
                Messages.getString(Messages.MESSAGES, "SEGMENT_END_DATE") }, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
    }

    /**
     * Adds an empty segment at the end.
     */
    public void addRow() {
        ((DefaultTableModel) getModel()).addRow(new Object[] { "", "" });
    }

    /**
     * Shows the date in the cell.
     */
    public void editCell(int row, int column, Date date) {
        setValueAt(date == null ? "" : new UTCDateFormat(SuperClassNviUkooaParamsObject.SEGMENT_DATE_MASK).format(date), row,
                column);
    }

    private void askSegment(int row) {
        ((DefaultTableModel) getModel()).insertRow(row, new Object[] { "", "" });
        // A cancelled date cancels the whole add or insert.
        if (!askDate(row, 0) || !askDate(row, 1)) ((DefaultTableModel) getModel()).removeRow(row);
    }

    /**
     * Asks the date of the cell and has the controller check it.
     * 
     * @return false when the user cancelled
     */
    private boolean askDate(int row, int column) {
        DateSegmentInputDialog input = new DateSegmentInputDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class,
                _dialog), true);
        input.initDialog(String.valueOf(getValueAt(row, column)));
        Date date = input.showDialog();
        if (date == null) return false;
        editCell(row, column, date);
        try {
            _dialog.getInputController().validateDateInput(row, column);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
