/*
 * A Swing dialog that asks for one date and one time in two formatted fields, with masks taken
 * from the message bundle, and turns them into a Date. initDialog pre-fills the fields by
 * splitting a combined date-time string, and showDialog centres the dialog on its owner, shows it
 * and returns returnedDate. That value is the user's choice only when the dialog was created
 * modal, because only then does setVisible block until OK or Cancel disposes it. OK parses the two
 * fields and stores the result; Cancel stores null.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.persistData.formatsParameters.DateVerifier;
import lorlerex.sismer.endsandbends.persistData.formatsParameters.TimeVerifier;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

/**
 * The Class DateSegmentInputDialog.
 */
public class DateSegmentInputDialog extends JDialog {

	/** The my logger. */
	protected static final Logger myLogger = Logger
			.getLogger(DateSegmentInputDialog.class);

	/** The Constant SIMPLEDATEFORMATMASK. */
	@SuppressWarnings("static-access")
	private static final String SIMPLEDATEFORMATMASK = Messages.getString(
			Messages.MESSAGES, "SIMPLEDATEFORMATMASK");

	/** The Constant SIMPLETIMEFORMATMASK. */
	@SuppressWarnings("static-access")
	private static final String SIMPLETIMEFORMATMASK = Messages.getString(
			Messages.MESSAGES, "SIMPLETIMEFORMATMASK");

	/** The Constant SIMPLEDATE_TIMEFORMATMASK. */
	private static final String SIMPLEDATE_TIMEFORMATMASK = SIMPLEDATEFORMATMASK + " "
			+ SIMPLETIMEFORMATMASK;

	/** The returned date. */
	private Date returnedDate = null;

	/** The cancel button. */
	private JButton cancelButton;

	/** The ok button. */
	private JButton okButton;

	/** The start date_date. */
	private JFormattedTextField startDate_date;

	/** The start date_flabel. */
	private JLabel startDate_flabel;

	/** The start date_ftlabel. */
	private JLabel startDate_ftlabel;

	/** The start date_label. */
	private JLabel startDate_label;

	/** The start date_time. */
	private JFormattedTextField startDate_time;

	/**
	 * Instantiates a new date segment input dialog.
	 * 
	 * @param frame
	 *            the frame
	 * @param modal
	 *            the modal
	 */
	public DateSegmentInputDialog(Frame frame, boolean modal) {
		// The components are built right after the JDialog is set up, so initDialog can fill the
		// fields immediately after construction.
		super(frame, modal);
		initComponents();
	}

	/**
	 * Inits the components.
	 */
	private void initComponents() { // GEN-BEGIN:initComponents

		okButton = new JButton();
		cancelButton = new JButton();
		startDate_date = new JFormattedTextField();
		startDate_time = new JFormattedTextField();
		startDate_flabel = new JLabel();
		startDate_ftlabel = new JLabel();
		startDate_label = new JLabel();

		// Closing through the window frame disposes the dialog without touching returnedDate,
		// which stays null on a fresh dialog, just as with Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		ResourceBundle labels = ResourceBundle
				.getBundle("lorlerex/sismer/endsandbends/resources/messages");
		setTitle(labels.getString("DATE_SEGMENT_DIALOG_TITLE"));
		setMinimumSize(new java.awt.Dimension(520, 155));
		// With a null layout, each component is placed by the absolute pixel bounds given below.
		getContentPane().setLayout(null);

		okButton.setText(labels.getString("OK"));
		okButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		getContentPane().add(okButton);
		okButton.setBounds(340, 80, 80, 26);

		cancelButton.setText(labels.getString("CANCEL_LABEL"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		getContentPane().add(cancelButton);
		cancelButton.setBounds(430, 80, 80, 26);

		// The verifiers check the text against the date and time masks when focus tries to leave
		// each field.
		startDate_date.setInputVerifier(new DateVerifier(SIMPLEDATEFORMATMASK));
		getContentPane().add(startDate_date);
		startDate_date.setBounds(70, 30, 110, 24);

		startDate_time.setInputVerifier(new TimeVerifier(SIMPLETIMEFORMATMASK));
		getContentPane().add(startDate_time);
		startDate_time.setBounds(300, 30, 140, 24);

		// These labels show the expected date and time patterns next to their fields.
		startDate_flabel.setText(labels.getString("SIMPLEDATEFORMATMASK"));
		getContentPane().add(startDate_flabel);
		startDate_flabel.setBounds(190, 30, 90, 20);

		startDate_ftlabel.setText(labels.getString("SIMPLETIMEFORMATMASK"));
		getContentPane().add(startDate_ftlabel);
		startDate_ftlabel.setBounds(450, 30, 80, 20);

		startDate_label.setText(labels.getString("DATE_SEGMENT_DIALOG_DATE"));
		getContentPane().add(startDate_label);
		startDate_label.setBounds(20, 30, 50, 20);

		pack();
	}// GEN-END:initComponents

	/**
	 * Ok button action performed. The dialog stays open if the date cannot be parsed.
	 * 
	 * @param evt
	 *            the evt
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// GEN-FIRST:event_okButtonActionPerformed
		try {
			// The date and time are joined with one space so the text matches
			// SIMPLEDATE_TIMEFORMATMASK. On a ParseException the error is logged, the dialog stays
			// open and returnedDate keeps its earlier value.
			returnedDate = dateFormatter(startDate_date.getText(),
					startDate_time.getText());
			dispose();
		} catch (java.text.ParseException ex) {
			myLogger.error(ex.getMessage());
		}
	}// GEN-LAST:event_okButtonActionPerformed

	/**
	 * Cancel button action performed.
	 * 
	 * @param evt
	 *            the evt
	 */
	private void cancelButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		// GEN-FIRST:event_cancelButtonActionPerformed
		returnedDate = null;
		dispose();
	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * Date formatter.
	 * 
	 * @param formattedDate
	 *            the formatted date
	 * @param formattedTime
	 *            the formatted time
	 * @return the date
	 * @throws ParseException
	 *             the parse exception
	 */
	private Date dateFormatter(String formattedDate, String formattedTime)
			throws java.text.ParseException {
		// A new formatter is built on each call, so no formatter instance is shared between calls.
		UTCDateFormat isoSDF = new UTCDateFormat(SIMPLEDATE_TIMEFORMATMASK);
		return isoSDF.parse(formattedDate + " " + formattedTime);
	}

	/**
	 * Show dialog, centered on its owner.
	 * 
	 * @return the date
	 */
	public Date showDialog() {
		pack();
		// The dialog is centred over the owner's bounds; for example, an owner at x=100 that is
		// 800 wide and a dialog 520 wide give x = 100 + (800 - 520) / 2 = 240.
		Rectangle rectangle = this.getOwner().getBounds();
		Dimension dialogSize = this.getSize();

		this.setBounds(rectangle.x + (rectangle.width - dialogSize.width) / 2,
				rectangle.y + (rectangle.height - dialogSize.height) / 2,
				dialogSize.width, dialogSize.height);
		setVisible(true);
		// For a modal dialog, setVisible returns only after dispose, so this reads the value
		// stored by OK or Cancel; for a non-modal one it returns immediately with the current
		// value.
		return returnedDate;
	}

	/**
	 * Inits the dialog.
	 *
	 * @param date the date
	 */
	public void initDialog(String date) {

		UTCDateFormat dateTimeSDF = new UTCDateFormat(SIMPLEDATE_TIMEFORMATMASK);
		UTCDateFormat dateSDF = new UTCDateFormat(SIMPLEDATEFORMATMASK);
		UTCDateFormat timeSDF = new UTCDateFormat(SIMPLETIMEFORMATMASK);

		try {

			// The input must match the combined date-and-time mask; the parsed Date is then
			// formatted twice to split it into the separate date and time fields. If parsing
			// fails, both fields keep their existing text and only the error is logged.
			Date datiso = dateTimeSDF.parse(date);

				startDate_date.setText(dateSDF.format(datiso));
				startDate_time.setText(timeSDF.format(datiso));
		} catch (ParseException e) {

			myLogger.error(e.getMessage());
			myLogger.error(e.getStackTrace());
		}
	}
}
