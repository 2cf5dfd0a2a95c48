/*
 * Looks up a named variable in an open NetCDF file and turns a missing variable into an
 * EABException with a PARSING_ERROR code and the NETCDF_GEN_VARIABLE_NOT_FOUND message filled with
 * the name, so callers get either a non-null Variable or an exception.
 */
package lorlerex.sismer.endsandbends.common;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;

import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

public abstract class NetCDFTools {

    public static Variable getVariable(NetcdfFile file, String variableName) throws EABException {
        Variable variableToReturn = file.findVariable(variableName);
        if (null == variableToReturn) {
            throw new EABException(ExceptionCode.PARSING_ERROR, Globals.NETCDF_GEN_VARIABLE_NOT_FOUND.format(new String[] {variableName}));
        }
        return variableToReturn;
    }

}
