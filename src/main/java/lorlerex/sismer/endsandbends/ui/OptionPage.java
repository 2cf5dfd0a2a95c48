/*
 * A page of the options sheet: a panel that checks and takes its typed values when the sheet is
 * confirmed (updateData(true)) and refreshes itself when its tab is shown (onActivated).
 */
package lorlerex.sismer.endsandbends.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Page of the options sheet.
 */
public abstract class OptionPage extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param bSaveAndValidate true to check and take the typed values
     * @return false when a typed value is wrong, which keeps the sheet open
     */
    public abstract boolean updateData(boolean bSaveAndValidate);

    /**
     * Called when the page's tab is shown.
     */
    public void onActivated() {
    }

    /**
     * Adds a labelled text field on the given row of a GridBagLayout page.
     */
    protected JTextField addField(String labelKey, String value, int row) {
        if (!(getLayout() instanceof GridBagLayout)) setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = row;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.anchor = GridBagConstraints.WEST;
        add(new JLabel(Messages.getString(Messages.MESSAGES, labelKey)), constraints);
        JTextField field = new JTextField(value, 10);
        constraints.gridx = 1;
        add(field, constraints);
        return field;
    }

    /**
     * @return the positive number typed in the field, or null when it is not one
     */
    protected static Double readPositive(JTextField field) {
        try {
            double value = Double.parseDouble(field.getText().trim());
            return value > 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
