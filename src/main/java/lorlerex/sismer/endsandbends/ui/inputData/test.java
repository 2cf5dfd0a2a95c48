/*
 * Builds a Swing panel that places its children at fixed pixel positions: a yes/no question about
 * loading a model, a load button beside a read-only model-name field, a row of wizard-style
 * navigation buttons, and a second yes/no prompt with two status labels. The constructor runs
 * initComponents once, which creates every child, adds it, sizes it with setBounds and, for some
 * of them, registers anonymous ActionListeners. Each listener forwards the event to a private
 * handler method of this class. The only state is the component fields themselves.
 */
package lorlerex.sismer.endsandbends.ui.inputData;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class test extends JPanel {
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JTextField jTextField1;

    public test() {
        initComponents();
    }

    private void initComponents() {
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jLabel1 = new JLabel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        // A null layout means no layout manager runs, so each child keeps exactly the rectangle
        // passed to setBounds and does not move when the panel is resized.
        setLayout(null);

        jRadioButton1.setText("Yes");
        add(jRadioButton1);
        jRadioButton1.setBounds(30, 50, 60, 30);

        jRadioButton2.setText("No");
        add(jRadioButton2);
        jRadioButton2.setBounds(30, 80, 60, 30);
        // One group, so that Yes and No exclude each other.
        ButtonGroup answer = new ButtonGroup();
        answer.add(jRadioButton1);
        answer.add(jRadioButton2);

        jLabel1.setText("Do you want to load a model ?");
        add(jLabel1);
        jLabel1.setBounds(30, 20, 173, 30);

        jButton1.setText("Next");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        add(jButton1);
        // The four navigation buttons share y=120 and width 70 with 10-pixel gaps: Cancel at x=30,
        // Previous at 110, Next at 190 and Finish at 270. Finish therefore ends at x=340, the same
        // right edge as the text field (180+160).
        jButton1.setBounds(190, 120, 70, 30);

        jButton2.setText("Previous");
        // Previous and Finish start disabled, and no code in this class enables them.
        jButton2.setEnabled(false);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        add(jButton2);
        jButton2.setBounds(110, 120, 70, 30);

        jButton3.setText("Cancel");
        add(jButton3);
        jButton3.setBounds(30, 120, 70, 30);

        jButton4.setText("Finish");
        jButton4.setEnabled(false);
        add(jButton4);
        jButton4.setBounds(270, 120, 70, 30);

        jButton5.setText("Load");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        add(jButton5);
        jButton5.setBounds(110, 50, 70, 30);

        // Because the field is both non-editable and disabled, the user cannot change the preset
        // name; it only displays it.
        jTextField1.setEditable(false);
        jTextField1.setText(" model_name.xml");
        jTextField1.setEnabled(false);
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        add(jTextField1);
        jTextField1.setBounds(180, 50, 160, 30);

        jLabel2.setText("Do you want to load a model ?");
        add(jLabel2);
        jLabel2.setBounds(30, 210, 210, 14);

        jButton6.setText("Yes");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        add(jButton6);
        jButton6.setBounds(50, 250, 59, 26);

        jButton7.setText("No");
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        add(jButton7);
        jButton7.setBounds(130, 250, 60, 26);

        // Style value 1 is Font.BOLD, so both status labels use bold 11-point text.
        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 1, 11)); // NOI18N
        jLabel3.setText("No model loaded");
        add(jLabel3);
        jLabel3.setBounds(30, 184, 140, 20);

        // Although added after jLabel3, this label sits above it (y=160 versus 184), since a null
        // layout ignores the order in which children are added.
        jLabel4.setFont(new java.awt.Font("DejaVu Sans", 1, 11)); // NOI18N
        jLabel4.setText("Model: example_model");
        add(jLabel4);
        jLabel4.setBounds(30, 160, 180, 14);
    }

    /**
     * Called by the listener that initComponents registers on the Next button.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Called by the listener on the Previous button.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
    }

    /**
     * Called by the listener on the Load button.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
    }

    /**
     * Called by the listener on the model-name field.
     */
    private void jTextField1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Called by the listener on the second "Yes" button.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
    }

    /**
     * Called by the listener on the second "No" button.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
    }
}
