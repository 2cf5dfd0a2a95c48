/*
 * Sets up the input dialog for general NetCDF files. After the shared defaults, it hands the
 * dialog a new NetCdfInputParamsObject built from the stored parameters and fills the date, time,
 * latitude and longitude variable-name fields from them. It then shows the panel for joined or
 * split date and time and blanks the fields of the mode not shown.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NetCdfInputParamsObject;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

import java.awt.CardLayout;

public class NetCdfInputDialogController extends InputDialogController {

	public NetCdfInputDialogController(InputDialog dialog, InputParamsObject inputObject) {
		super(dialog, inputObject);
	}
	
	@Override
	public void initializeDialog() {
		initializeDialogDefault();
		// The cast requires this controller to be built with a NetCdfInputParamsObject.
		NetCdfInputParamsObject netCdfInputObject = (NetCdfInputParamsObject) inputObject;
		// validateForm later reads this new object as the dialog's current input object, not
		// inputObject.
		dialog.setCurrentInputObject(new NetCdfInputParamsObject(netCdfInputObject));
		dialog.getNetCdfJoinDateTime().setSelected(netCdfInputObject.isJoinDateTimeParamsEnabled());
		dialog.getDateTimeVariableName().setText(netCdfInputObject.getDateTimeVariableName());
		dialog.getDateVariableName().setText(netCdfInputObject.getDateVariableName());
		dialog.getTimeVariableName().setText(netCdfInputObject.getTimeVariableName());
		dialog.getLatitudeVariableName().setText(netCdfInputObject.getLatitudeVariableName());
		dialog.getLongitudeVariableName().setText(netCdfInputObject.getLongitudeVariableName());
		// Runs after the fields are filled because it blanks the names of the hidden mode.
		handleDateTimeSplit();
	}
	
	private void handleDateTimeSplit() {
		// The panel's CardLayout holds the cards named dateTimeJoin and dateTimeSplit that are
		// switched below.
		CardLayout cl = (CardLayout)(dialog.getNetCdfDateTimePanel().getLayout());
		if (dialog.getJoinDateTime().isSelected()) {
			cl.show(dialog.getNetCdfDateTimePanel(),"dateTimeJoin");
			dialog.getDateVariableName().setText(null);
			dialog.getTimeVariableName().setText(null);
		} else {
			cl.show(dialog.getNetCdfDateTimePanel(),"dateTimeSplit");
			dialog.getDateTimeVariableName().setText(null);
		}
		
	}	

}
