/*
 * Shows one or more navigation paths in a scrollable, zoomable dialog, drawn over a
 * latitude/longitude grid made with a GeoProjection. A constructor or reinit stores the paths and
 * projections and builds the grid. When the window opens, the inner DrawPane computes the logic
 * bounds from the projected points, fits the scale and sizes itself, and paintComponent then calls
 * draw, which turns logic coordinates into pixels through _mapLogicToDisplay. Zooming, the rubber
 * band and resizing all change _scale, rebuild the mapping with updateLogicMapping, and then
 * resize the panel from getBestScreenSize, in that order. getProjToUse picks between the two
 * projections, and grid building, bound computation and drawing all use that same choice.
 */
package lorlerex.sismer.endsandbends.ui;

import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.algorithm.ProjectionException;
import lorlerex.sismer.endsandbends.common.Config;
import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.RectRubberband;
import lorlerex.sismer.endsandbends.common.Rubberband;
import lorlerex.sismer.endsandbends.common.RubberbandListener;
import lorlerex.sismer.endsandbends.input.NavPathPoints;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Both constructors are protected, so the dialog is made through a subclass. Subclasses can
 * override the onInitWindow and onClose hooks, which are empty here, and can also replace draw or
 * getDisplayMapping.
 */
public class PathViewerGen extends JDialog {
	private static final long serialVersionUID = -8863405001832304014L;

	/* paths */
	private List<NavPathPoints> _segmentsToDraw = new ArrayList<NavPathPoints>();
	/**
	 * May be null, which means no path is highlighted. draw tests membership for each path with
	 * contains, so it relies on how NavPathPoints defines equality.
	 */
	private Set<NavPathPoints> _segmentsToHighlight;

	/* projections */
	// Projection to be chosen between current projection (_proj) or global projection (_globalProj)
	private GeoProjection _proj = null;
	/**
	 * Used in place of _proj whenever more than one path is shown (see getProjToUse).
	 */
	private GeoProjection _globalProj = null;

	// Components
	private final JPanel _ctrlPane = new DrawPane();
	/**
	 * Field initializers run before the constructor body. So DrawPane's constructor runs before
	 * the constructor's own listeners and computeGrid: it reads its still-zero bounds and
	 * registers its own window listener on this dialog.
	 */
	private final JScrollPane _scrollPane = new JScrollPane(_ctrlPane);
	private final JButton _ctrlBtnQuit = new JButton();
	private final JButton _ctrlBtnZoomIn = new JButton();
	private final JButton _ctrlBtnZoomOut = new JButton();
	private final JButton _ctrlBtnZoomCursor = new JButton();
	private final JButton _ctrlBtnZoomBest = new JButton();
	private final JLabel _ctrlGridScale = new JLabel();
	private final JLabel _lblCoordinates = new JLabel();

	// state
	private Rubberband _rubber = null;

	/**
	 * Instanciation Constructor for derivation.
	 * 
	 * @param owner
	 * @param title
	 * @param pathList
	 * @param segmentsToHighlight paths segments to highlight
	 * @param proj
	 * @param drawProj
	 */
	protected PathViewerGen(Frame owner, String title, List<NavPathPoints> pathList, Set<NavPathPoints> segmentsToHighlight,
			GeoProjection proj, GeoProjection drawProj) {
		// init some attributes
		if (null != title) {
			this.setTitle(title);
		}

		_segmentsToHighlight = segmentsToHighlight;
		// Forwards close and open events to the overridable hooks. The fitting of the view on open
		// is done by the listener that DrawPane registered.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				PathViewerGen.this.onClose();
			}

			@Override
			public void windowOpened(java.awt.event.WindowEvent evt) {
				PathViewerGen.this.onInitWindow();
			}
		});

		// These three fields must be set before computeGrid, because it picks the projection
		// through getProjToUse. computeGrid must in turn run before initComponents, which puts
		// _gridScale into the scale label.
		_segmentsToDraw = pathList;
		_proj = proj;
		_globalProj = drawProj;
		this.computeGrid();

		// init GUI
		initComponents();

		// Without an owner, the dialog keeps the size from pack in initComponents. Example: on a
		// 1920-pixel-wide screen with the owner at x=100 and width 800, 1020 pixels are free. If
		// that exceeds the minimum, the dialog sits at x=900 with width 1020 and the owner's
		// height. Otherwise it gets the owner's size, shifted by the fixed offsets.
		if (owner != null) {
			// get screen size
			Toolkit tk = Toolkit.getDefaultToolkit();
			Dimension screenDim = tk.getScreenSize();
			int x;
			int y = owner.getY();
			int width;
			int height = owner.getHeight();

			// place new frame on the right of the old one
			int freeWidthOnRight = screenDim.width - (owner.getX() + owner.getWidth());
			if (freeWidthOnRight > Config.PATHVIEWER_MIN_FREE_SPACE) {
				x = owner.getX() + owner.getWidth();
				width = freeWidthOnRight;
			} // or place new frame at fixed small offset
			else {
				x = owner.getX() + Config.PATHVIEWER_OFFSET_X;
				y = owner.getY() + Config.PATHVIEWER_OFFSET_Y;
				width = owner.getWidth();
			}

			// set new frame size
			this.setBounds(x, y, width, height);
		}

		// The dialog becomes visible before any subclass constructor body that follows super() has
		// run. The window-opened event then triggers the fitting done in DrawPane.onInitWindow.
		setVisible(true);
	}

	/**
	 * Instanciation Constructor for direct instanciation.
	 * 
	 * @param owner
	 * @param title
	 * @param pathList
	 * @param proj
	 * @param drawProj
	 */
	protected PathViewerGen(Frame owner, String title, List<NavPathPoints> pathList, GeoProjection proj,
			GeoProjection drawProj) {
		// Delegate to the full constructor without segments to highlight
		this(owner, title, pathList, null, proj, drawProj);
	}

	/**
	 * Re-initialize path viewer (avoid creating a new path viewer window).
	 * 
	 * @param segmentsToDraw
	 * @param segmentsToHighlight paths segments to highlight
	 * @param title
	 * @param proj
	 * @param drawProj
	 */
	public void reinit(List<NavPathPoints> segmentsToDraw, Set<NavPathPoints> segmentsToHighlight, String title,
			GeoProjection proj, GeoProjection drawProj) {
		// Replaces the data and projections in the open window, then rebuilds the grid with the
		// new projection choice before the view is refit.
		_segmentsToDraw = segmentsToDraw;
		_segmentsToHighlight = segmentsToHighlight;
		_proj = proj;
		_globalProj = drawProj;
		this.computeGrid();

		// If customizable title
		if (null != title) {
			this.setTitle(title);
		}

		((DrawPane) _ctrlPane).onInitWindow();
	}

	/**
	 * Re-initialize path viewer (avoid creating a new path viewer window).
	 * 
	 * @param segmentsToDraw
	 * @param title
	 * @param proj
	 * @param drawProj
	 */
	public void reinit(List<NavPathPoints> segmentsToDraw, String title, GeoProjection proj, GeoProjection drawProj) {
		// Passes null for the highlight set, so no path is highlighted.
		reinit(segmentsToDraw, null, title, proj, drawProj);
	}

	/** 
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	protected void initComponents() {
		// Init dialog properties
		this.getContentPane().setLayout(new GridBagLayout());

		// Init scroller pane
		_scrollPane
				.setBorder(
						BorderFactory.createLoweredBevelBorder());
		GridBagConstraints gridBagConstraints;

		///////////////////
		// ctrlPane
		///////////////////
		gridBagConstraints = new GridBagConstraints();
		// The drawing area spans all seven columns of the button row below it. Its weights let it
		// take most of the extra space when the dialog grows.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 10, 10);
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 0.8;
		this.getContentPane().add(_scrollPane, gridBagConstraints);

		///////////////////
		// btnZoomIn
		///////////////////
		_ctrlBtnZoomIn.setText(Messages.getString(Messages.MESSAGES, "btn_zoomin"));
		// Row 1 holds zoom in, zoom out, rubber-band zoom and zoom-all in columns 0 to 3, then the
		// scale label in 4, the coordinate label in 5 and quit in 6.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		_ctrlBtnZoomIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PathViewerGen.this.onZoomIn();
			}
		});
		this.getContentPane().add(_ctrlBtnZoomIn, gridBagConstraints);

		///////////////////
		// btnZoomOut
		///////////////////
		_ctrlBtnZoomOut.setText(Messages.getString(Messages.MESSAGES, "btn_zoomout"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		_ctrlBtnZoomOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PathViewerGen.this.onZoomOut();
			}
		});
		this.getContentPane().add(_ctrlBtnZoomOut, gridBagConstraints);

		///////////////////
		// btnZoomCursor
		///////////////////
		_ctrlBtnZoomCursor.setText(Messages.getString(Messages.MESSAGES, "btn_zoomcursor"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		_ctrlBtnZoomCursor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PathViewerGen.this.onZoomCursor();
			}
		});
		this.getContentPane().add(_ctrlBtnZoomCursor, gridBagConstraints);

		///////////////////
		// btnZoomBest
		///////////////////
		_ctrlBtnZoomBest.setText(Messages.getString(Messages.MESSAGES, "btn_zoombest"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		_ctrlBtnZoomBest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PathViewerGen.this.onZoomBest();
			}
		});
		this.getContentPane().add(_ctrlBtnZoomBest, gridBagConstraints);

		///////////////////
		// btnQuit
		///////////////////
		_ctrlBtnQuit.setText(Messages.getString(Messages.MESSAGES, "btn_quit"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		_ctrlBtnQuit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PathViewerGen.this.onQuit();
			}
		});
		this.getContentPane().add(_ctrlBtnQuit, gridBagConstraints);

		///////////////////
		// lblScale
		///////////////////
		_ctrlGridScale.setText(Globals.PATH_VIEWER_SCALE.format(new String[] { String.valueOf(_gridScale) }));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 10, 10);
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
		// Derives a plain (non-bold) variant of the label's current font.
		_ctrlGridScale.setFont(_ctrlGridScale.getFont().deriveFont(java.awt.Font.PLAIN));
		this.getContentPane().add(_ctrlGridScale, gridBagConstraints);

		///////////////////
		// lblCoordinates
		///////////////////
		_ctrlPane.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(java.awt.event.MouseEvent evt) {
				PathViewerGen.this.ctrlPaneMouseMoved(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 10, 10);
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
		_lblCoordinates.setFont(_lblCoordinates.getFont().deriveFont(java.awt.Font.PLAIN));
		this.getContentPane().add(_lblCoordinates, gridBagConstraints);

		// pack the dialog
		this.pack();

		// update dialog
		this.updateUI();
	}

	/**
	 * Update label value on mouse move
	 * @param evt
	 */
	private void ctrlPaneMouseMoved(java.awt.event.MouseEvent evt) {
		// compute intermediate variables
		double latitudeDelta = _latitudeMax - _latitudeMin;
		double longitudeDelta = _longitudeMax - _longitudeMin;

		// compute position from screen coord
		double posX = _longitudeMin + longitudeDelta * (evt.getX() / this._displayWidth);
		double posY = _latitudeMax - latitudeDelta * (evt.getY() / this._displayHeight);

		// update display
		_lblCoordinates.setText(
				"Latitude: "
						+ Config.PATHVIEWER_LATITUDE_FORMAT.format(posY)
						+ " - Longitude: "
						+ Config.PATHVIEWER_LONGITUDE_FORMAT.format(posX));
	}

	/**
	 * Update ui.
	 */
	protected void updateUI() {
		// update buttons state
		_ctrlBtnZoomIn.setEnabled(_rubber == null);
		_ctrlBtnZoomOut.setEnabled(_rubber == null);
		_ctrlBtnZoomCursor.setSelected(_rubber != null);
		_ctrlBtnZoomBest.setEnabled(_rubber == null);
	}

	/**
	 * Base canevas drawing class.
	 */
	protected class DrawPane extends JPanel {
		/**
		 * Constructor.
		 */
		public DrawPane() {
			// At construction the panel has no size yet, so this sets a zero display size. The
			// real size is set later by onInitWindow.
			PathViewerGen.this.setScreenViewport(this.getBounds());

			// When an enclosing container is resized, the mapping is rebuilt at the current scale
			// and the panel is given the size that the logic extent needs. The zoom level does not
			// change.
			this.addHierarchyBoundsListener(new HierarchyBoundsAdapter() {
				public void ancestorResized(HierarchyEvent e) {
					DrawPane.this.onAncestorResized();
				}
			});

			// Registers on the enclosing dialog, so opening the window fits the view and closing
			// it drops any active rubber band.
			PathViewerGen.this.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent evt) {
					DrawPane.this.onClose();
				}

				@Override
				public void windowOpened(java.awt.event.WindowEvent evt) {
					DrawPane.this.onInitWindow();
				}
			});
		}

		/**
		 * Update mapping and view dimensions when an ancestor is resized.
		 */
		protected void onAncestorResized() {
			// The mapping must be current before getBestScreenSize, which measures the logic
			// extent through that mapping.
			PathViewerGen.this.updateLogicMapping();

			// set views dimension
			Dimension dim = PathViewerGen.this.getBestScreenSize();
			PathViewerGen.this.setScreenViewport(dim);
			this.setSize(dim);
			this.setMinimumSize(dim);
			this.setPreferredSize(dim);
			this.setMaximumSize(dim);
		}

		/**
		 * on init
		 */
		protected void onInitWindow() {
			// prepare logic and display boundaries from given data
			PathViewerGen.this.setScreenViewport(this.getBounds());
			PathViewerGen.this.computeLogicBounds();

			// optimize zoom to show all
			PathViewerGen.this.computeBestScale();

			// set logic mapping to match
			PathViewerGen.this.updateLogicMapping();

			// set views dimension
			Dimension dim = PathViewerGen.this.getBestScreenSize();
			PathViewerGen.this.setScreenViewport(dim);
			this.setSize(dim);
			this.setMinimumSize(dim);
			this.setPreferredSize(dim);
			this.setMaximumSize(dim);

			// set zoom all
			PathViewerGen.this.onZoomBest();
		}

		/**
		 * on close
		 */
		protected void onClose() {
			// Releases the rubber band and clears the field, so updateUI and onZoomCursor treat
			// zoom selection as off.
			if (PathViewerGen.this._rubber != null) {
				PathViewerGen.this._rubber.release();
				_rubber = null;
			}
		}

		/**
		 * Draw canevas 
		 */
		protected void paintComponent(Graphics g) {
			// super.paintComponent paints the panel background before the custom drawing.
			super.paintComponent(g);
			// 2D graphics object passed to the draw method
			Graphics2D graphics = (Graphics2D) g;

			// get the mapping from logic to actual display
			AffineTransform mapping = PathViewerGen.this.getDisplayMapping(this.getBounds());

			// save the previous graphic transformation, if any
			AffineTransform oldTransform = graphics.getTransform();

			// set the the new transformation
			graphics.transform(mapping);

			// draw content
			PathViewerGen.this.draw(graphics);

			// restore the transformation state
			graphics.setTransform(oldTransform);
		}
	}

	/**
	 * Grid line to display on path view.
	 */
	private static class GridLine {
		/**
		 * Label to display near line.
		 */
		public String label = null;
		/**
		 * Indicates if vertical or horizontal line 
		 */
		public boolean vertical = true;
		/**
		 * X coordinates of line (projected)
		 */
		public double[] x = null;
		/**
		 * Y coordinates of line (projected)
		 */
		public double[] y = null;

		/**
		 * Constructor.
		 */
		public GridLine() {
		}
	}

	/**
	 * Grid lines to display. 
	 */
	protected GridLine[] _gridLines = null;
	/**
	 * Scale to display.
	 */
	protected double _gridScale = 0.0;
	/**
	 * Lat min
	 */
	private double _latitudeMin;
	/**
	 * Long min 
	 */
	private double _longitudeMin;
	/**
	 * Lat max 
	 */
	private double _latitudeMax;
	/**
	 * Long max 
	 */
	private double _longitudeMax;

	/**
	 * Compute grid lines to display on path view.
	 */
	protected void computeGrid() {
		// With no path list, the grid, extents and scale from the previous call are kept.
		if (_segmentsToDraw == null) {
			return;
		}

		// get the number of points to prepare buffer arrays
		int latitudeSize = 0;
		int longitudeSize = 0;
		for (NavPathPoints path : _segmentsToDraw) {
			latitudeSize += path.getLatitudes().length;
			longitudeSize += path.getLongitudes().length;
		}

		// init lat/long arrays
		double[] latitudeArray = new double[latitudeSize];
		double[] longitudeArray = new double[longitudeSize];
		int latIndex = 0;
		int longIndex = 0;

		// Sentinels let the first value replace both minimum and maximum. With an empty list they
		// stay in place, the projection loop below never runs, and _gridLines keeps its earlier
		// value.
		_latitudeMin = Double.MAX_VALUE;
		_longitudeMin = Double.MAX_VALUE;
		_latitudeMax = -Double.MAX_VALUE;
		_longitudeMax = -Double.MAX_VALUE;
		for (NavPathPoints path : _segmentsToDraw) {
			// get latitude min/max
			for (double latitude : path.getLatitudes()) {
				latitudeArray[latIndex] = latitude;
				if (latitude < _latitudeMin) {
					_latitudeMin = latitude;
				}
				if (latitude > _latitudeMax) {
					_latitudeMax = latitude;
				}
				latIndex++;
			}

			// get longitude min/max
			for (double longitude : path.getLongitudes()) {
				longitudeArray[longIndex] = longitude;
				if (longitude < _longitudeMin) {
					_longitudeMin = longitude;
				}
				if (longitude > _longitudeMax) {
					_longitudeMax = longitude;
				}
				longIndex++;
			}
		}

		// prepare the projection
		for (NavPathPoints path : _segmentsToDraw) {
			// A non-global projection is fitted to this path's coordinates before the grid nodes
			// are projected with it.
			if (!getProjToUse().isGlobalProjection()) {
				getProjToUse().initialize(path.getLatitudes(), path.getLongitudes());
			}

			// A zero extent is widened to 0.1 degree, so the spacing search below can reach a
			// spacing.
			double deltaLatitude = Math.abs(_latitudeMax - _latitudeMin);
			double deltaLongitude = _longitudeMax - _longitudeMin;

			if (deltaLatitude == 0.0) {
				deltaLatitude = 0.1;
			}
			if (deltaLongitude == 0.0) {
				deltaLongitude = 0.1;
			}
			if (deltaLongitude <= 0) {
				deltaLongitude = 360 - deltaLongitude;
			}

			double nodeLatitude = 0.0;
			double nodeLongitude = 0.0;

			// search good scale in latitude
			double delta = 10.0;
			while (nodeLatitude == 0.0) {
				if (deltaLatitude >= delta) {
					nodeLatitude = delta / 10;
				}
				else if (deltaLatitude >= delta / 3.0) {
					nodeLatitude = delta / 20;
				}
				delta /= 10.0;
			}

			// search good scale in longitude
			double delta2 = 10.0;
			while (nodeLongitude == 0.0) {
				if (deltaLongitude >= delta2) {
					nodeLongitude = delta2 / 10;
				}
				else if (deltaLongitude >= delta2 / 3.0) {
					nodeLongitude = delta2 / 20;
				}
				delta2 /= 10.0;
			}

			// Both directions take the larger spacing, so grid cells are square in degrees.
			if (nodeLatitude > nodeLongitude) {
				nodeLongitude = nodeLatitude;
			}
			if (nodeLongitude > nodeLatitude) {
				nodeLatitude = nodeLongitude;
			}

			// use this node size for the grid
			_gridScale = nodeLatitude;
			this._ctrlGridScale.setText(Globals.PATH_VIEWER_SCALE.format(new String[] { String
					.valueOf(_gridScale) }));

			// define projection density
			double stepLatitude = nodeLatitude / 10.0;
			double startLatitude = (Math.floor(_latitudeMin / stepLatitude)) * stepLatitude;
			double firstLatitude = (Math.floor(_latitudeMin / nodeLatitude)) * nodeLatitude;
			int countLatitude = (int) (Math.ceil(deltaLatitude / nodeLatitude) + 1.0);
			int countLatPoints = (int) (Math.ceil(deltaLatitude / stepLatitude) + 10.0);

			// define projection density
			double stepLongitude = nodeLongitude / 10.0;
			double startLongitude = 0.0;
			double firstLongitude = 0.0;

			// start from the smaller of min and max longitude
			if (_longitudeMin < _longitudeMax) {
				startLongitude = (Math.floor(_longitudeMin / stepLongitude)) * stepLongitude;
				firstLongitude = (Math.floor(_longitudeMin / nodeLongitude)) * nodeLongitude;
			}
			else {
				startLongitude = (Math.floor(_longitudeMax / stepLongitude)) * stepLongitude;
				firstLongitude = (Math.floor(_longitudeMax / nodeLongitude)) * nodeLongitude;
			}

			int countLongitude = (int) (Math.ceil(deltaLongitude / nodeLongitude) + 1.0);
			int countLongPoints = (int) (Math.ceil(deltaLongitude / stepLongitude) + 10.0);

			// create grid lines array
			_gridLines = new GridLine[countLatitude + countLongitude];

			// for each longitude
			int indLine = 0;
			Point2D ptProj;
			// Each vertical line keeps a fixed longitude on a grid node and samples latitude from
			// the snapped start. It is labelled with its degree value.
			for (int indLong = 0; indLong < countLongitude; indLong++) {
				// create a vertical line
				double posLong = firstLongitude + indLong * nodeLongitude;
				GridLine line = new GridLine();
				line.x = new double[countLatPoints];
				line.y = new double[countLatPoints];
				line.vertical = true;
				line.label = posLong + "\u00b0";

				// compute line coordinate with projection density for curve rendering
				for (int indLat = 0; indLat < countLatPoints; indLat++) {
					double posLat = startLatitude + indLat * stepLatitude;
					try {
						ptProj = getProjToUse().project(posLat, posLong);
						line.x[indLat] = ptProj.getX();
						line.y[indLat] = ptProj.getY();
					}
					catch (ProjectionException pe) {
						System.out.println("error while project longitude grid");
						pe.printStackTrace();
					}
				}
				_gridLines[indLine++] = line;
			}

			// for each latitude
			for (int indLat = 0; indLat < countLatitude; indLat++) {
				double posLat = firstLatitude + indLat * nodeLatitude;
				GridLine line = new GridLine();
				line.x = new double[countLongPoints];
				line.y = new double[countLongPoints];
				line.vertical = false;
				line.label = posLat + "\u00b0";

				for (int indLong = 0; indLong < countLongPoints; indLong++) {
					double posLong = startLongitude + indLong * stepLongitude;
					try {
						ptProj = getProjToUse().project(posLat, posLong);
						line.x[indLong] = ptProj.getX();
						line.y[indLong] = ptProj.getY();
					}
					catch (ProjectionException pe) {
						System.out.println("error while project latitude grid");
						pe.printStackTrace();
					}
				}
				_gridLines[indLine++] = line;
			}
		}
	}

	/**
	 * Zoom in action.
	 */
	protected void onZoomIn() {
		// Doubles the scale. setScale keeps the point at the centre of the view where it is.
		this.setScale(_scale * 2.0);
		this.updateUI();
	}

	/**
	 * Zoom out action.
	 */
	protected void onZoomOut() {
		this.setScale(_scale / 2.0);
		this.updateUI();
	}

	/**
	 * Turn On/off display zone selector by mouse
	 */
	protected void onZoomCursor() {
		// Toggle zoom by rectangular rubber band
		if (_rubber == null) {
			_rubber = new RectRubberband(_ctrlPane);
			_rubber.addRubberbandListener(new RubberbandListener() {
				public void actionDone(int x, int y, int cx, int cy) {
					PathViewerGen.this.onZoomCursorEnded();
				}
			});
		}
		else {
			_rubber.release();
			_rubber = null;
		}
		this.updateUI();
	}

	/**
	 * Zoom on end of zoom action.
	 */
	protected void onZoomCursorEnded() {
		if (_rubber != null) {
			// The rubber band's start and last positions are panel pixels. Dragging up or left
			// gives negative sizes, which setZoom normalizes.
			this.setZoom(_rubber.startX, _rubber.startY, _rubber.lastX - _rubber.startX, _rubber.lastY - _rubber.startY);

			// release rubber band
			_rubber.release();
			_rubber = null;
		}
		this.updateUI();
	}

	/**
	 * Find better size showing whole areas. 
	 */
	protected void onZoomBest() {
		// fit display to scroller pane
		this.setScreenViewport(_scrollPane.getBounds());
		this.computeBestScale();
		this.updateLogicMapping();

		Dimension dim = PathViewerGen.this.getBestScreenSize();
		PathViewerGen.this.setScreenViewport(dim);
		_ctrlPane.setSize(dim);
		_ctrlPane.setMinimumSize(dim);
		_ctrlPane.setPreferredSize(dim);
		_ctrlPane.setMaximumSize(dim);

		this.updateUI();
	}

	/**
	 * Action on init. 
	 */
	protected void onInitWindow() {
	}

	/**
	 * Action on close.
	 */
	protected void onClose() {
	}

	/**
	 * Quit action.
	 */
	protected void onQuit() {
		// just dispose the frame
		this.dispose();
	}

	private GeoProjection getProjToUse() {
		// An empty list or a single path uses the path projection; two or more paths share the
		// global one.
		GeoProjection toUse = _proj;
		if (_segmentsToDraw.size() > 1) {
			// several paths: use global projection
			toUse = _globalProj;
		}

		return toUse;
	}

	///////////////////////////////////////////////////////////////////////
	//
	// coordinates mappings between logic and display
	//
	///////////////////////////////////////////////////////////////////////

	private double _logicMinX = 0.0;
	private double _logicMaxX = 0.0;
	private double _logicMinY = 0.0;
	private double _logicMaxY = 0.0;
	private double _scale = 1.0;
	private double _scrollX = 0.0;
	private double _scrollY = 0.0;
	private AffineTransform _mapLogicToDisplay = new AffineTransform();

	protected void setLogicBounds(double minX, double maxX, double minY, double maxY) {
		_logicMinX = minX;
		_logicMaxX = maxX;
		_logicMinY = minY;
		_logicMaxY = maxY;
	}

	/**
	 * Compute bounds of x,y arrays.
	 */
	protected void computeLogicBounds() {
		// Each point is read with the same global-projection flag that draw uses, so the bounds
		// match what is plotted. An empty list leaves the sentinels, which makes min greater than
		// max.
		double xMin = Double.MAX_VALUE;
		double xMax = -Double.MAX_VALUE;
		double yMin = Double.MAX_VALUE;
		double yMax = -Double.MAX_VALUE;
		Point2D pt = null;

		for (NavPathPoints path : _segmentsToDraw) {
			for (int index = 0; index < path.getPointsCount(); index++) {
				pt = path.getPoint(index, getProjToUse().isGlobalProjection());
				if (pt.getX() < xMin) {
					xMin = pt.getX();
				}
				if (pt.getX() > xMax) {
					xMax = pt.getX();
				}
				if (pt.getY() < yMin) {
					yMin = pt.getY();
				}
				if (pt.getY() > yMax) {
					yMax = pt.getY();
				}
			}
		}

		this.setLogicBounds(xMin, xMax, yMin, yMax);
	}

	/**
	 * Set display scale, keeping the view center.
	 * @param scale
	 */
	protected void setScale(double scale) {
		// save current center
		JViewport viewport = _scrollPane.getViewport();
		Point ptUpLeft = viewport.getViewPosition();
		Dimension dimView = viewport.getExtentSize();
		Point2D ptCenter = new Point2D.Double(ptUpLeft.getX() + dimView.getWidth() / 2.0,
				ptUpLeft.getY() + dimView.getHeight() / 2.0);
		this.pointD2L(ptCenter);

		// set scale factor
		_scale = scale;
		this.updateLogicMapping();

		// set views dimension
		Dimension dim = this.getBestScreenSize();
		PathViewerGen.this.setScreenViewport(dim);
		_ctrlPane.setSize(dim);
		_ctrlPane.setMinimumSize(dim);
		_ctrlPane.setPreferredSize(dim);
		_ctrlPane.setMaximumSize(dim);

		// set center part of view
		this.pointL2D(ptCenter);
		ptUpLeft.setLocation(ptCenter.getX() - dimView.getWidth() / 2.0, ptCenter.getY() - dimView.getHeight() / 2.0);
		viewport.setViewPosition(ptUpLeft);
	}

	/**
	 * Compute the scale fitting the logic bounds into the display. 
	 */
	protected void computeBestScale() {
		// compute the best scale
		double scaleX = _displayWidth / (_logicMaxX - _logicMinX);
		double scaleY = _displayHeight / (_logicMaxY - _logicMinY);
		_scale = StrictMath.min(scaleX, scaleY);
		if (_scale == 0.0) {
			_scale = 1.0;
		}

		_scrollX = 0;
		_scrollY = 0;
	}

	/**
	 * Zoom on a rectangle given in display coordinates.
	 * @param x
	 * @param y
	 * @param cx
	 * @param cy
	 */
	protected void setZoom(double x, double y, double cx, double cy) {
		////////////////////////////
		// compute scale

		// check bounds
		if (cx < 0.0) {
			x += cx;
			cx = StrictMath.abs(cx);
		}
		if (cy < 0.0) {
			y += cy;
			cy = StrictMath.abs(cy);
		}

		// get current view position
		JViewport viewport = _scrollPane.getViewport();
		Point ptUpLeft = viewport.getViewPosition();

		// The selection is fitted into the scroll pane's size, not the panel's.
		Rectangle rectScreen = _scrollPane.getBounds();
		Dimension dimScreen = rectScreen.getSize();

		// transform in logic corrdinates
		double lx = xD2L(x);
		if (cy < 0.0) {
			y -= cy;
			cy = -cy;
		}

		double ly = yD2L(y);
		// cyD2L does not flip sign the way the mapping does, so both sizes are taken as absolute
		// values.
		double clx = StrictMath.abs(cxD2L(cx));
		double cly = StrictMath.abs(cyD2L(cy));

		// compute zoom
		double scaleX = dimScreen.width / clx;
		double scaleY = dimScreen.height / cly;
		_scale = StrictMath.min(scaleX, scaleY);

		_scrollX = 0;
		_scrollY = 0;

		this.updateLogicMapping();

		// set views dimension
		Dimension dim = PathViewerGen.this.getBestScreenSize();
		PathViewerGen.this.setScreenViewport(dim);
		_ctrlPane.setSize(dim);
		_ctrlPane.setMinimumSize(dim);
		_ctrlPane.setPreferredSize(dim);
		_ctrlPane.setMaximumSize(dim);

		// compute upleft corner
		Point2D ptUpLogic = this.pointL2DCreate(lx, ly);
		ptUpLeft.setLocation(ptUpLogic.getX(), ptUpLogic.getY());
		viewport.setViewPosition(ptUpLeft);
	}

	/**
	 * Update logic mapping to corresponding viewport. 
	 */
	protected void updateLogicMapping() {
		// update mapping
		double scaleX = _scale;
		// With no scroll offset, logic minX maps to pixel 0 and logic maxY maps to pixel row 0, so
		// north is at the top. Example: minX=100, maxY=500 and scale 2 give x 100 → 0, x 150 →
		// 100, y 500 → 0 and y 400 → 200.
		double posX = -(_scrollX + _logicMinX) * _scale;

		// y axis is inverted on display
		double scaleY = -_scale;
		double posY = (_logicMaxY - _scrollY) * _scale;

		_mapLogicToDisplay = new AffineTransform(scaleX, 0.0, 0.0, scaleY, posX, posY);
	}

	///////////////////////////////////////////////////////////////////////
	//
	// utilities for mapping
	//
	///////////////////////////////////////////////////////////////////////

	/**
	 * Convert x coordinates in logic value to screen value.
	 * @param x
	 * @return
	 */
	protected double xL2D(double x) {
		// Uses the full transform with y set to 0. This gives the x result on its own because the
		// mapping has no shear or rotation.
		double[] src = new double[2];
		src[0] = x;
		src[1] = 0.0;
		_mapLogicToDisplay.transform(src, 0, src, 0, 1);
		return src[0];
	}

	/**
	 * Convert x coordinates in screen value to logic value.
	 * @param x
	 * @return
	 */
	protected double xD2L(double x) {
		double[] src = new double[2];
		src[0] = x;
		src[1] = 0.0;
		try {
			// The mapping cannot be inverted when _scale is 0. The exception is only printed and a
			// value is still returned.
			_mapLogicToDisplay.inverseTransform(src, 0, src, 0, 1);
		}
		catch (NoninvertibleTransformException nte) {
			nte.printStackTrace();
		}
		return src[0];
	}

	/**
	 * Convert y coordinates in logic value to screen value.
	 * @param y
	 * @return
	 */
	protected double yL2D(double y) {
		double[] src = new double[2];
		src[0] = 0.0;
		src[1] = y;
		_mapLogicToDisplay.transform(src, 0, src, 0, 1);
		return src[1];
	}

	/**
	 * Convert y coordinates in screen value to logic value.
	 * @param y
	 * @return
	 */
	protected double yD2L(double y) {
		double[] src = new double[2];
		src[0] = 0.0;
		src[1] = y;
		try {
			_mapLogicToDisplay.inverseTransform(src, 0, src, 0, 1);
		}
		catch (NoninvertibleTransformException nte) {
			nte.printStackTrace();
		}
		return src[1];
	}

	/**
	 * Convert delta x coordinates in logic value to screen value.
	 * @param cx
	 * @return
	 */
	protected double cxL2D(double cx) {
		double[] src = new double[2];
		src[0] = cx;
		src[1] = 0.0;
		// deltaTransform leaves out the translation, so this converts a length rather than a
		// position.
		_mapLogicToDisplay.deltaTransform(src, 0, src, 0, 1);
		return src[0];
	}

	/**
	 * Convert delta x coordinates in screen value to logic value.
	 * @param cx
	 * @return
	 */
	protected double cxD2L(double cx) {
		// Divides by the scale directly. Unlike cyL2D, the y version below does not flip the sign.
		return cx / _scale;
	}

	/**
	 * Convert delta y coordinates in logic value to screen value.
	 * @param cy
	 * @return
	 */
	protected double cyL2D(double cy) {
		double[] src = new double[2];
		src[0] = 0.0;
		src[1] = cy;
		// Because the y axis is flipped, a positive logic height gives a negative pixel height.
		_mapLogicToDisplay.deltaTransform(src, 0, src, 0, 1);
		return src[1];
	}

	/**
	 * Convert delta y coordinates in screen value to logic value.
	 * @param cy
	 * @return
	 */
	protected double cyD2L(double cy) {
		return cy / _scale;
	}

	/**
	 * Convert point in logic space to screen space.
	 * @param point
	 */
	protected void pointL2D(Point2D point) {
		// Changes the given point in place instead of returning a new one.
		double[] src = new double[2];
		src[0] = point.getX();
		src[1] = point.getY();
		_mapLogicToDisplay.transform(src, 0, src, 0, 1);
		point.setLocation(src[0], src[1]);
	}

	/**
	 * Convert point in screen space to logic space.
	 * @param point
	 */
	protected void pointD2L(Point2D point) {
		double[] src = new double[2];
		src[0] = point.getX();
		src[1] = point.getY();
		try {
			_mapLogicToDisplay.inverseTransform(src, 0, src, 0, 1);
		}
		catch (NoninvertibleTransformException nte) {
			nte.printStackTrace();
		}
		point.setLocation(src[0], src[1]);
	}

	/**
	 * Convert point in logic space to screen space.
	 * @param point
	 */
	protected void pointL2DAssign(Point2D point, double x, double y) {
		// Writes into an existing object, so the drawing loops can reuse one Point2D instead of
		// allocating per point.
		double[] src = new double[2];
		src[0] = x;
		src[1] = y;
		_mapLogicToDisplay.transform(src, 0, src, 0, 1);
		point.setLocation(src[0], src[1]);
	}

	/**
	 * Convert point in logic space to screen space and instantiate new instance.
	 * @param x
	 * @param y
	 */
	protected Point2D pointL2DCreate(double x, double y) {
		double[] src = new double[2];
		src[0] = x;
		src[1] = y;
		_mapLogicToDisplay.transform(src, 0, src, 0, 1);
		return new Point2D.Double(src[0], src[1]);
	}

	/**
	 * Convert line in logic space to screen space.
	 * @param line
	 */
	protected void lineL2D(Line2D line) {
		// Both end points are transformed in a single call (count 2).
		double[] src = new double[4];
		src[0] = line.getX1();
		src[1] = line.getY1();
		src[2] = line.getX2();
		src[3] = line.getY2();
		_mapLogicToDisplay.transform(src, 0, src, 0, 2);
		line.setLine(src[0], src[1], src[2], src[3]);
	}

	/**
	 * Convert line in logic space to screen space.
	 * @param line
	 */
	protected void lineL2DAssign(Line2D line, double x1, double y1, double x2, double y2) {
		double[] src = new double[4];
		src[0] = x1;
		src[1] = y1;
		src[2] = x2;
		src[3] = y2;
		_mapLogicToDisplay.transform(src, 0, src, 0, 2);
		line.setLine(src[0], src[1], src[2], src[3]);
	}

	/**
	 * Convert line in logic space to screen space and instantiate new instance.
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	protected Line2D lineL2DCreate(double x1, double y1, double x2, double y2) {
		double[] src = new double[4];
		src[0] = x1;
		src[1] = y1;
		src[2] = x2;
		src[3] = y2;
		_mapLogicToDisplay.transform(src, 0, src, 0, 2);
		return new Line2D.Double(src[0], src[1], src[2], src[3]);
	}

	/**
	 * Display size in pixels, set from panel bounds, scroll pane bounds or the best size. The
	 * mouse readout, computeBestScale, the background fill and the clip all read it.
	 */
	private double _displayWidth = 0.0;
	private double _displayHeight = 0.0;

	protected void setDisplaySize(double width, double height) {
		_displayWidth = width;
		_displayHeight = height;
	}

	protected void setScreenViewport(Rectangle viewport) {
		this.setDisplaySize(viewport.width, viewport.height);
	}

	protected void setScreenViewport(Dimension dim) {
		this.setDisplaySize(dim.width, dim.height);
	}

	protected Dimension getBestScreenSize() {
		// Logic extent times scale. abs is needed because the y delta comes out negative. Example:
		// a logic width of 2000 at scale 0.4 gives 800 pixels.
		double width = StrictMath.abs(cxL2D(_logicMaxX - _logicMinX));
		double height = StrictMath.abs(cyL2D(_logicMaxY - _logicMinY));
		return new Dimension((int) StrictMath.round(width), (int) StrictMath.round(height));
	}

	/**
	 * Mapping from display to screen (identity).
	 * @param viewport
	 * @return
	 */
	protected AffineTransform getDisplayMapping(Rectangle viewport) {
		// Identity here, so the display pixels are the panel pixels. paintComponent puts this on
		// the Graphics object before calling draw.
		return new AffineTransform(1.0, 0.0, 0.0, 1.0, 0.0, 0.0);
	}

	/**
	 * Draw the background of the panel.
	 * @param graphics
	 * @param color
	 */
	protected void drawBackground(Graphics2D graphics, Color color) {
		// save and set color
		Color oldColor = graphics.getColor();
		// The rectangle runs from the origin to the current display size, in the Graphics
		// coordinates set up by paintComponent.
		Rectangle2D bounds = new Rectangle2D.Double(0.0, 0.0, _displayWidth, _displayHeight);

		graphics.setColor(color);
		graphics.fill(bounds);

		graphics.setColor(oldColor);
	}

	/**
	 * Draw data on panel  
	 * @param graphics
	 */
	protected void draw(Graphics2D graphics) {
		// erase all
		this.drawBackground(graphics, Color.white);
		graphics.setBackground(Color.white);
		// Clipping to the display area keeps any grid or path segment from being drawn outside it.
		graphics.clip(new Rectangle2D.Double(0.0, 0.0, _displayWidth, _displayHeight));

		// draw grid
		if (_gridLines != null) {
			graphics.setColor(Color.blue);
			graphics.setStroke(new BasicStroke(1.0f));
			Line2D line = new Line2D.Double();
			Point2D prevPoint = new Point2D.Double();
			Point2D point = new Point2D.Double();
			for (int indLine = 0; indLine < _gridLines.length; indLine++) {
				GridLine grid = _gridLines[indLine];
				// Consecutive samples are joined by segments converted to pixels. Lines from
				// computeGrid always have at least ten samples, so reading index 0 is in range.
				if (grid != null && grid.x != null && grid.y != null && grid.x.length == grid.y.length) {
					prevPoint.setLocation(grid.x[0], grid.y[0]);
					for (int indPoint = 1; indPoint < grid.x.length; indPoint++) {
						point.setLocation(grid.x[indPoint], grid.y[indPoint]);
						lineL2DAssign(line, prevPoint.getX(), prevPoint.getY(), point.getX(), point.getY());
						graphics.draw(line);
						prevPoint.setLocation(point);
					}
				}
			}
		}

		// With no paths, only the background and the grid are drawn.
		if (_segmentsToDraw == null || _segmentsToDraw.isEmpty()) {
			return;
		}

		for (NavPathPoints path : _segmentsToDraw) {
			// get the model number
			int model = path.getSelectedModel();

			boolean isSegmentToHighlight = false;
			if (null != _segmentsToHighlight && _segmentsToHighlight.contains(path)) {
				isSegmentToHighlight = true;
			}

			// plot the list of points
			Point2D prevPoint = null;
			Point2D prevModelPoint = null;
			for (int i = 0; i < path.getPointsCount(); i++) {
				Point2D point = path.getPoint(i, getProjToUse().isGlobalProjection());
				int pointModel = path.getModel(i);
				boolean isComputed = (pointModel > 0 && pointModel <= model);

				// Draw path line
				if (isSegmentToHighlight && !isComputed) {
					graphics.setColor(Config.PATHVIEWER_HIGHLIGHTED_SEGMENT_COLOR);
					graphics.setStroke(new BasicStroke(Config.PATHVIEWER_HIGHLIGHTED_SEGMENT_WIDTH));
				}
				else {
					graphics.setColor(Color.black);
					graphics.setStroke(new BasicStroke(1.0f));
				}

				Line2D line = new Line2D.Double();
				// The first point has no predecessor, so nothing is drawn for it except, if it is
				// computed, its cross.
				if (prevPoint != null) {
					lineL2DAssign(line, prevPoint.getX(), prevPoint.getY(), point.getX(), point.getY());
					graphics.draw(line);
				}
				prevPoint = point;

				// if computed, draw cross and line too
				if (isComputed) {
					if (isSegmentToHighlight) {
						graphics.setColor(Config.PATHVIEWER_HIGHLIGHTED_SEGMENT_COLOR);
						graphics.setStroke(new BasicStroke(Config.PATHVIEWER_HIGHLIGHTED_SEGMENT_WIDTH));
					}
					else {
						graphics.setColor(Color.red);
						graphics.setStroke(new BasicStroke(1.0f));
					}

					// line from a model point to the next
					// if there is a prev, draw line
					if (prevModelPoint != null) {
						lineL2DAssign(line, prevModelPoint.getX(), prevModelPoint.getY(), point.getX(),
								point.getY());
						graphics.draw(line);
					}
					// draw big cross
					Point2D ptCross = pointL2DCreate(point.getX(), point.getY());
					line.setLine(ptCross.getX() - 3.0, ptCross.getY(),
							ptCross.getX() + 3.0, ptCross.getY());
					graphics.draw(line);
					line.setLine(ptCross.getX(), ptCross.getY() - 3.0, ptCross.getX(),
							ptCross.getY() + 3.0);
					graphics.draw(line);

					prevModelPoint = point;
				}
			}
		}
	}
}
