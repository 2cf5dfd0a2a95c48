/*
 * Provides a modal dialog that collects named panes, shows each as a tab with OK and Cancel
 * buttons below, and reports whether the user confirmed. Callers add panes with addPane before
 * showOptions, which creates the tabs, centres the dialog over its owner and blocks until the
 * dialog is disposed. OK asks every pane, cast to OptionPage, to validate through updateData(true)
 * and stays open at the first failure; Cancel closes it. The flag _ok, set by these handlers
 * before disposal, is what showOptions returns.
 */
package lorlerex.sismer.endsandbends.ui;

import lorlerex.sismer.endsandbends.common.Messages;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * OptionSheet is the window that allow to edit options.
 * It contains tabbed datas.
 * 
 */
public class OptionSheet extends JDialog {

  protected String _strName;

  /**
   * Tab titles, parallel by index to _arPanes and null until the first addPane.
   */
  protected Vector<String> _arNames;

  /**
   * Panes to show; every element must be an OptionPage because onOK and the tab listener cast to
   * that type.
   */
  protected Vector<JPanel> _arPanes;

  /**
   * Outcome of the latest showing: true only after onOK found every pane valid.
   */
  protected boolean _ok;

  // Swing component

  protected JTabbedPane _ctrlTabbedPane;

  protected JButton _ctrlBtnOK;

  protected JButton _ctrlBtnCancel;

  /**
   * Constructor.
   * 
   */
  public OptionSheet(final Frame owner, final String name) {
    // The third argument makes the dialog modal, which is why setVisible(true) in showOptions
    // blocks until onOK or onCancel disposes it.
    super(owner, name, true);

    _strName = name;
    _arNames = null;
    _arPanes = null;
    _ok = false;

    initComponents();

    // on se dimensionne par rapport a la fenetre parente
    final Rectangle rect = owner.getBounds();
    final Dimension dim = new Dimension(600, 300);
    // Centres a 600 by 300 box on the owner, so the owner must not be null: an owner at x 100 with
    // width 1000 gives x = 100 + (1000 - 600) / 2 = 300.
    this.setBounds(rect.x + (rect.width - dim.width) / 2, rect.y
            + (rect.height - dim.height) / 2, dim.width, dim.height);
  }

  /**
   * Inits swing component.
   */
  protected void initComponents() {
    getContentPane().setLayout(new GridBagLayout());

    _ctrlTabbedPane = new JTabbedPane();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 1;
    // The tabbed pane spans five columns of row 0 so the buttons in columns 3 and 4 of row 1 sit
    // beneath it.
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(5, 10, 10, 10);
    gridBagConstraints.weightx = 0.8;
    gridBagConstraints.weighty = 0.8;
    getContentPane().add(_ctrlTabbedPane, gridBagConstraints);
    // Lets the newly shown page refresh itself through onActivated each time the selected tab
    // changes.
    _ctrlTabbedPane.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(final ChangeEvent e) {
        // appele la methode onActivated du panneau active
        final OptionPage page = (OptionPage) _ctrlTabbedPane
                .getSelectedComponent();
        page.onActivated();
      }
    });

    // cancel button
    _ctrlBtnCancel = new JButton();
    _ctrlBtnCancel.setText(Messages.getString(Messages.MESSAGES, "btn_cancel"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    _ctrlBtnCancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        onCancel();
      }
    });
    getContentPane().add(_ctrlBtnCancel, gridBagConstraints);

    // OK button
    _ctrlBtnOK = new JButton();
    _ctrlBtnOK.setText(Messages.getString(Messages.MESSAGES, "btn_ok"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    _ctrlBtnOK.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        onOK();
      }
    });
    getContentPane().add(_ctrlBtnOK, gridBagConstraints);

    pack();
  }

  /**
   * The user press the OK button.
   * The datas of each OptionPage pane is validate to allow user to change
   * the option. If a pane returns "false", this pane is displayed and the
   * dialog is not closed.
   */
  protected void onOK() {
    // Stops at the first pane that fails validation and selects its tab; later panes are not
    // checked and _ok stays false.
    for (int i = 0; i < _arPanes.size(); i++) {
      final OptionPage page = (OptionPage) _arPanes.elementAt(i);
      if (page != null) {
        if (!page.updateData(true)) {
          // met le focus sur le panneau mal rempli
          _ctrlTabbedPane.setSelectedIndex(i);
          return;
        }
      }
    }
    // Set before dispose so showOptions, resuming after setVisible, returns true.
    _ok = true;
    dispose();
  }

  /**
   * Close the dialog box.
   */
  protected void onCancel() {
    // ferme le dialogue
    _ok = false;
    dispose();
  }

  /**
   * Adds a pane (an OptionPage) to option groups.
   *
   * @param name the name of this group
   * @param pane the panel to display within the group
   */
  public boolean addPane(final String name, final JPanel pane) {
    // Both vectors are created together on first use so their indices stay aligned.
    if ((_arNames == null) || (_arPanes == null)) {
      _arNames = new Vector<>(1);
      _arPanes = new Vector<>(1);
    }
    _arNames.add(name);
    _arPanes.add(pane);
    return true;
  }

  /**
   * Shows the option dialog in a modal window.
   * Add tab for each pane added.
   *
   * @return true if the user validated the options with OK
   */
  public boolean showOptions() {
    // verifie qu'on a des groupes
    if ((_arPanes == null) || (_arPanes.size() == 0)) {
      // With no panes nothing is shown and the result is false, the same as a cancel.
      return false;
    }
    // ajoute les panneaux dans le tabulateur
    for (int i = 0; i < _arPanes.size(); i++) {
      final String name = _arNames.elementAt(i);
      _ctrlTabbedPane.addTab(name, _arPanes.elementAt(i));
    }
    
    // se resize et se center en fonction du panel central
    setTitle(_strName);
    // Packing now sizes the dialog to the added panes, replacing the fixed 600 by 300 from the
    // constructor, and the box is centred again with the packed size.
    pack();
    final Rectangle rect = getOwner().getBounds();
    final Dimension dim = getSize();
    this.setBounds(rect.x + (rect.width - dim.width) / 2, rect.y
            + (rect.height - dim.height) / 2, dim.width, dim.height);
    
    // affiche le dialogue modal
    _ok = false;
    setVisible(true);
    return _ok;
  }

}
