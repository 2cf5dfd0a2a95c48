/*
 * Dialog asking the number of points of the model that the user computes on a path.
 */
package lorlerex.sismer.endsandbends.ui;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Asks the points limit of the user's model.
 */
public class DialogUserCompute extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JSpinner _spinner;

    private boolean _ok;

    /**
     * @param owner the main window
     * @param points the number of points proposed
     */
    public DialogUserCompute(Frame owner, int points) {
        super(owner, Messages.getString(Messages.MESSAGES, "title_user_compute"), true);
        _spinner = new JSpinner(new SpinnerNumberModel(Math.max(points, 2), 2, Math.max(points, 2), 1));
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel(Messages.getString(Messages.MESSAGES, "label_user_points")));
        getContentPane().add(_spinner);
        JButton ok = new JButton(Messages.getString(Messages.MESSAGES, "btn_ok"));
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(Messages.getString(Messages.MESSAGES, "btn_cancel"));
        cancel.addActionListener(e -> close(false));
        getContentPane().add(ok);
        getContentPane().add(cancel);
        pack();
        setLocationRelativeTo(owner);
    }

    private void close(boolean ok) {
        _ok = ok;
        dispose();
    }

    /**
     * @return true when the user confirmed
     */
    public boolean showDialog() {
        setVisible(true);
        return _ok;
    }

    public int getPointsLimit() {
        return ((Number) _spinner.getValue()).intValue();
    }
}
