/*
 * Builds an options page with two single-column lists, one offering map projections and one
 * offering point-to-line distance methods, each with a description label under it. The constructor
 * stores the caller's current choices, lays out the controls, fills both lists and preselects the
 * entries whose classes match those choices. Selecting a list entry fires a listener that creates
 * a new instance of that entry's class and stores it in _projSelected or _distSelected, which
 * getProjection and getDistance return. updateData(true) rejects the page while either choice is
 * null.
 */
package lorlerex.sismer.endsandbends.ui;

import lorlerex.sismer.endsandbends.algorithm.DistanceToLine;
import lorlerex.sismer.endsandbends.algorithm.GaussKruegerProjection;
import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.algorithm.OrthoDistanceToLine;
import lorlerex.sismer.endsandbends.algorithm.VerticalDistanceToLine;
import lorlerex.sismer.endsandbends.common.Messages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OptionProjection extends OptionPage {

  private final JLabel _ctrlLabel = new JLabel();

  private final JList _ctrlListProjections = new JList();

  private final JLabel _ctrlProjectionDescription = new JLabel();

  private final JLabel _ctrlDistanceLabel = new JLabel();

  private final JList _ctrlListDistances = new JList();

  private final JLabel _ctrlDistanceProjectionDescription = new JLabel();

  /**
   * Keeps _projSelected and the projection description label in step with the list; it also runs
   * when updateContents selects an entry from code, not only on user clicks.
   */
  private final ListSelectionListener _listenerProjectionSelList = new ListSelectionListener() {
    @Override
    public void valueChanged(ListSelectionEvent e) {
      OptionProjection.this.updateProjectionSelection();
    }
  };

  /**
   * Same role as the projection listener, driving _distSelected and the distance description
   * label.
   */
  private final ListSelectionListener _listenerDistanceSelList = new ListSelectionListener() {
    @Override
    public void valueChanged(ListSelectionEvent e) {
      OptionProjection.this.updateDistanceSelection();
    }
  };

  /**
   * Current projection choice: it starts as the constructor argument, is replaced by a fresh
   * instance whenever an entry is selected, and is null while the list has no selection.
   */
  private GeoProjection _projSelected = null;

  /**
   * Current distance method, kept by the same rules as _projSelected.
   */
  private DistanceToLine _distSelected = null;

  /**
   * Constructor.
   */
  public OptionProjection(final GeoProjection projection,
          final DistanceToLine distance) {
    // Stored before updateContents runs, because that method reads them to decide which entries to
    // preselect.
    _projSelected = projection;
    _distSelected = distance;

    initComponents();
    updateContents();

    setSize(400, 600);
  }

  /**
   * Stacks six rows in one column: label, scrolled list and bordered description for projections
   * in rows 0 to 2, then the same three for distances in rows 3 to 5. Only the two scroll panes
   * have weighty 1.0, so they split any extra height while the labels keep their natural height.
   */
  private void initComponents() {
    setLayout(new GridBagLayout());

    _ctrlLabel.setText(Messages.getString(Messages.MESSAGES,
            "label_projectionlist"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    add(_ctrlLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;

    final JScrollPane scroll = new JScrollPane();
    scroll.setViewportView(_ctrlListProjections);
    // The minimum size holds the list at 300 by 100 pixels when space is short; the preferred 500
    // by 150 is what the layout asks for otherwise.
    scroll.setMinimumSize(new Dimension(300, 100));
    scroll.setPreferredSize(new Dimension(500, 150));
    add(scroll, gridBagConstraints);
    _ctrlListProjections.addListSelectionListener(_listenerProjectionSelList);
    _ctrlListProjections.setFont(_ctrlListProjections.getFont().deriveFont(
            Font.PLAIN));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(_ctrlProjectionDescription, gridBagConstraints);
    // The lowered bevel frames the description so it reads as a separate box under the list.
    _ctrlProjectionDescription.setBorder(BorderFactory
            .createLoweredBevelBorder());
    _ctrlProjectionDescription.setFont(_ctrlProjectionDescription.getFont()
            .deriveFont(Font.PLAIN));
    
    // Distance

    _ctrlDistanceLabel.setText(Messages.getString(Messages.MESSAGES,
    "label_distancelist"));
    GridBagConstraints distanceGridBagConstraints = new GridBagConstraints();
    distanceGridBagConstraints.gridx = 0;
    distanceGridBagConstraints.gridy = 3;
    distanceGridBagConstraints.insets = new Insets(5, 5, 0, 5);
    distanceGridBagConstraints.anchor = GridBagConstraints.WEST;
    distanceGridBagConstraints.weightx = 1.0;
    distanceGridBagConstraints.weighty = 0.0;
    add(_ctrlDistanceLabel, distanceGridBagConstraints);

    distanceGridBagConstraints = new GridBagConstraints();
    distanceGridBagConstraints.gridx = 0;
    distanceGridBagConstraints.gridy = 4;
    distanceGridBagConstraints.insets = new Insets(5, 5, 0, 5);
    distanceGridBagConstraints.anchor = GridBagConstraints.CENTER;
    distanceGridBagConstraints.weightx = 1.0;
    distanceGridBagConstraints.weighty = 1.0;
    distanceGridBagConstraints.fill = GridBagConstraints.BOTH;

    final JScrollPane distanceScroll = new JScrollPane();
    distanceScroll.setViewportView(_ctrlListDistances);
    distanceScroll.setMinimumSize(new Dimension(300, 100));
    distanceScroll.setPreferredSize(new Dimension(500, 150));
    add(distanceScroll, distanceGridBagConstraints);
    _ctrlListDistances.addListSelectionListener(_listenerDistanceSelList);
    _ctrlListDistances.setFont(_ctrlListDistances.getFont().deriveFont(
    Font.PLAIN));

    distanceGridBagConstraints = new GridBagConstraints();
    distanceGridBagConstraints.gridx = 0;
    distanceGridBagConstraints.gridy = 5;
    distanceGridBagConstraints.insets = new Insets(5, 5, 0, 5);
    distanceGridBagConstraints.anchor = GridBagConstraints.WEST;
    distanceGridBagConstraints.weightx = 1.0;
    distanceGridBagConstraints.weighty = 0.0;
    distanceGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(_ctrlDistanceProjectionDescription, distanceGridBagConstraints);
    _ctrlDistanceProjectionDescription.setBorder(BorderFactory
    .createLoweredBevelBorder());
    _ctrlDistanceProjectionDescription.setFont(_ctrlDistanceProjectionDescription.getFont()
        .deriveFont(Font.PLAIN));

  }

  /**
   * Entry of the projection list: JList shows toString, so the localized name is the visible text,
   * while the class is kept so a projection can be created on selection and matched against an
   * existing instance.
   */
  private static class ProjectionListProxy {
    private final Class _classProjection;

    private final String _name;

    private final String _description;

    public ProjectionListProxy(final Class classProjection, final String name,
            final String description) {
      super();
      _classProjection = classProjection;
      _name = name;
      _description = description;
    }

    @Override
    public String toString() {
      return _name;
    }

    // Fabrique la projection
    public GeoProjection getProjection() {
      // Each call creates a new instance through the class's accessible no-argument constructor;
      // when reflection throws InstantiationException or IllegalAccessException the trace is
      // printed and GeoProjection.getDefault(false) is returned instead.
      GeoProjection proj;
      try {
        proj = (GeoProjection) _classProjection.newInstance();
      } catch (final InstantiationException ie) {
        ie.printStackTrace();
        proj = null;
      } catch (final IllegalAccessException iae) {
        iae.printStackTrace();
        proj = null;
      }
      if (proj == null) {
        proj = GeoProjection.getDefault(false);
      }
      return proj;
    }

    public String getDescription() {
      return _description;
    }

    public String getName() {
      return _name;
    }

  }
  
  /**
   * Entry of the distance list, built and used the same way as ProjectionListProxy.
   */
  private static class DistanceListProxy {
    private final Class<?> _class;

    private final String _name;

    private final String _description;

    public DistanceListProxy(final Class<?> classDistance, final String name,
            final String description) {
      super();
      _class = classDistance;
      _name = name;
      _description = description;
    }

    @Override
    public String toString() {
      return _name;
    }

    // Fabrique l'outil de calcul de distance
    public DistanceToLine getDistance() {
      // Falls back to DistanceToLine.getDefault() under the same two reflection failures as the
      // projection entry.
      DistanceToLine dist;
      try {
        dist = (DistanceToLine) _class.newInstance();
      } catch (final InstantiationException ie) {
        ie.printStackTrace();
        dist = null;
      } catch (final IllegalAccessException iae) {
        iae.printStackTrace();
        dist = null;
      }
      if (dist == null) {
        dist = DistanceToLine.getDefault();
      }
      return dist;
    }

    public String getDescription() {
      return _description;
    }

    public String getName() {
      return _name;
    }

  }

  /**
   * Rebuilds both lists from fixed entries, one projection and two distance methods, then restores
   * each selection from the stored choice and refreshes fields and labels.
   */
  public void updateContents() {
    final ProjectionListProxy[] list = new ProjectionListProxy[] { new ProjectionListProxy(
            GaussKruegerProjection.class, Messages.getString(Messages.MESSAGES,
                    "proj_gk_name"), Messages.getString(Messages.MESSAGES,
                    "proj_gk_desc")), };
    // The list data is set before the selection search below so the indices it finds refer to
    // these new contents.
    _ctrlListProjections.setListData(list);
    
    final DistanceListProxy[] distanceList = new DistanceListProxy[] { 
              new DistanceListProxy(
              OrthoDistanceToLine.class, Messages.getString(Messages.MESSAGES,
              "dist_ortho_name"), Messages.getString(Messages.MESSAGES,
              "dist_ortho_desc")), 
              new DistanceListProxy(
                      VerticalDistanceToLine.class, Messages.getString(Messages.MESSAGES,
                      "dist_vert_name"), Messages.getString(Messages.MESSAGES,
                      "dist_vert_desc"))};

    _ctrlListDistances.setListData(distanceList);

    // -1 marks that no entry's class matched; the first match wins, and isInstance also accepts
    // subclasses of an entry's class.
    int selIndex = -1;
    // With a null stored choice no selection is made, so the choice stays null and
    // updateData(true) fails until the user picks an entry.
    if (_projSelected != null) {
      for (int index = 0; index < list.length; index++) {
        if (list[index]._classProjection.isInstance(_projSelected)) {
          selIndex = index;
          break;
        }
      }
      // Selecting fires _listenerProjectionSelList, which replaces _projSelected with a new
      // instance of the matched class, so the instance given to the constructor is not the one
      // kept.
      _ctrlListProjections.setSelectedIndex(selIndex);
    }
    
    // Example: a stored VerticalDistanceToLine fails at index 0, OrthoDistanceToLine, unless it is
    // a subclass of it, then matches at index 1, so entry 1 is selected.
    int selIdx = -1;
    if (_distSelected != null) {
      for (int index = 0; index < distanceList.length; index++) {
        if (distanceList[index]._class.isInstance(_distSelected)) {
          selIdx = index;
          break;
        }
      }
      _ctrlListDistances.setSelectedIndex(selIdx);
    }
	
    // Reads both selections again so the fields and labels match the lists even if no listener
    // fired.
    updateIHM();
  }

  /**
   * Does the same work as calling updateProjectionSelection and then updateDistanceSelection.
   */
  public void updateIHM() {
    final ProjectionListProxy plp = (ProjectionListProxy) _ctrlListProjections
            .getSelectedValue();
    if (plp != null) {
      _projSelected = plp.getProjection();
      // The html wrapper makes JLabel render the description as HTML rather than as a single plain
      // line.
      _ctrlProjectionDescription.setText("<html><body><p>"
              + plp.getDescription() + "</p></body></html>");
    } else {
      _projSelected = null;
      _ctrlProjectionDescription.setText("");
    }
    
    final DistanceListProxy dlp = (DistanceListProxy) _ctrlListDistances
    .getSelectedValue();
    if (dlp != null) {
      _distSelected = dlp.getDistance();
      _ctrlDistanceProjectionDescription.setText("<html><body><p>"
              + dlp.getDescription() + "</p></body></html>");
    } else {
      _distSelected = null;
      _ctrlDistanceProjectionDescription.setText("");
    }

  }

  /**
   * Each call creates a new projection instance rather than reusing the previous one, and a null
   * selection clears both the choice and the label.
   */
  public void updateProjectionSelection() {
    final ProjectionListProxy plp = (ProjectionListProxy) _ctrlListProjections
            .getSelectedValue();
    if (plp != null) {
      _projSelected = plp.getProjection();
      _ctrlProjectionDescription.setText("<html><body><p>"
              + plp.getDescription() + "</p></body></html>");
    } else {
      _projSelected = null;
      _ctrlProjectionDescription.setText("");
    }
  }
  
  /**
   * Mirrors updateProjectionSelection for the distance list and _distSelected.
   */
  public void updateDistanceSelection() {
    final DistanceListProxy dlp = (DistanceListProxy) _ctrlListDistances.getSelectedValue();
    if (dlp != null) {
      _distSelected = dlp.getDistance();
      _ctrlDistanceProjectionDescription.setText("<html><body><p>"
              + dlp.getDescription() + "</p></body></html>");
    } else {
      _distSelected = null;
      _ctrlDistanceProjectionDescription.setText("");
    }
  }
  
  /**
   * Returns the instance created for the latest selection, or null when nothing is selected.
   */
  public GeoProjection getProjection()
  {
	  return _projSelected;
  }

  public DistanceToLine getDistance()
  {
	  return _distSelected;
  }
  
  /**
   * Checks happen only when bSaveAndValidate is true: it then fails if either choice is null, and
   * with false it always returns true. OptionSheet.onOK calls it with true and keeps the dialog
   * open on false.
   */
  @Override
  public boolean updateData(boolean bSaveAndValidate) {
	  if (bSaveAndValidate)
	    {
	      if (_projSelected == null)
	      	return false;
	    }
	  if (bSaveAndValidate)
	  {
	    if (_distSelected == null)
	    	return false;
	  }
	  
	  return true;
	}

}
