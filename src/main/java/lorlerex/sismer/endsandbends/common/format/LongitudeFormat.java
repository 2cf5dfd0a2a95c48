/*
 * Converts a longitude in decimal degrees to and from text laid out by an angle pattern.
 * setFormatString splits the pattern into an ordered array of elements through AngleFormatParser.
 * format and both parse methods walk that array front to back, each element appending or consuming
 * its own piece of text. Numeric elements are formatted from the magnitude of the value, with the
 * side of zero written by a hemisphere (E/W) or sign (+/-) element. Parsing sums degrees, minutes
 * over 60 and seconds over 3600 and then applies the sign read. The variable-length flag picks
 * which parser parseObject runs, and a pattern must be set before formatting or parsing.
 */
package lorlerex.sismer.endsandbends.common.format;

import com.fenvarex.xml.SAXConsumer;
import com.fenvarex.xml.XMLOutputWriter;

import lorlerex.sismer.endsandbends.common.Globals;

import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * Class LongitudeFormat.java
 * Longitude angle format
 */
public class LongitudeFormat extends ExternalizableFormat implements Cloneable
{
    private static final long serialVersionUID = -8382333200124639431L;
	
    //	The elements.
	protected ParseElement[] _elements;

	//	The pattern.
	protected String _formatString;

	//	Flag for a variable length
	protected boolean _variableLength = false;

	/**
	 *  Build a new LongitudeFormat
	 */
	public LongitudeFormat() {
       super();

       // Only the text is set here; _elements stays null.
       _formatString = "";
    }

	/**
	 *  Build a new LongitudeFormat with the given format
	 *
	 *@param  a_Format                     The format.
	 *@exception  ParseException
	 */
	public LongitudeFormat(String a_Format) throws ParseException
	{
		this();
		setFormatString(a_Format);
	}

	/**
	 *  Build a new LongitudeFormat with the given format and variableLength flag
	 *
	 *@param  a_Format                     The format.
	 *@param  a_VariableLength             Whether the length for parsing is
	 *      variable
	 *@exception  ParseException
	 */
	public LongitudeFormat(String a_Format, boolean a_VariableLength)
			throws ParseException
	{
		this();
		setFormatString(a_Format);
		setVariableLength(a_VariableLength);
	}


	/**
	 *  SAX consume element, not used
	 *
	 *@param  a_URI         The uri
	 *@param  a_LocalName   The LocalName
	 *@param  a_QName       THe QName
	 *@param  a_Attributes  The attributes
	 *@return               null
	 */
	public SAXConsumer consumeElement(String a_URI, String a_LocalName, String a_QName, Attributes a_Attributes)
	{
		return null;
	}


	/**
	 *  SAX consume characters, not used
	 *
	 *@param  a_Characters  The characters
	 */
	public void consumeCharacters(String a_Characters)
	{
	}

	/**
	 * Write to an output stream
	 * 
	 * @param a_Stream The stream to write to
	 */
	public void writeXMLOn(OutputStream a_Stream) {
	   // Wraps the stream in a writer and hands it to the writer overload, which does the actual
	   // output.
	   XMLOutputWriter writer = new XMLOutputWriter(a_Stream);
	   writeXMLOn(writer);
	}
	
	/**
	 * @return the format string
	 */
	public String getFormatString() {
	   return _formatString;
	}
	
    /**
     * Implements Cloneable
     */
    public Object clone() {
      try {
         // The copy reparses the pattern text, so it gets its own element array rather than
         // sharing this one; a pattern that fails to parse makes clone return null.
         return new LongitudeFormat(_formatString, _variableLength);
      }
      catch (Exception e) {
         return null;
      }
    }

	/**
	 *  Format the given angle
	 *
	 *@param  obj         The angle to format.
	 *@param  toAppendTo  The StringBuffer
	 *@param  pos         The FieldPosition
	 *@return             The StringBuffer with the formatted angle appended
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos)
	{
		// The argument must be a Double or the cast throws ClassCastException; Locale.US symbols
		// keep '.' as the decimal separator whatever the default locale is.
		double value = Formatter.getSingleton().angleToSplit(((Double) obj).doubleValue(), _formatString.indexOf('S') >= 0);
		Locale locale = Locale.US;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
		double val,degrees,minutes,mins,seconds;
		DecimalFormat format;
		int size = 0;
		for (int i = 0; i < _elements.length; i++){
		   // The width each numeric field is padded to is the length of that element's pattern
		   // text.
		   size = _elements[i]._element.length();
		   
			switch (_elements[i]._type){
				case HEMISPHERE:
					// Zero counts as east here, and as '+' for SIGN below.
					if(value >= 0){
						toAppendTo.append("E");
					}else{
						toAppendTo.append("W");
					}
					break;
				case SIGN:

					if (value >= 0)
					{
						toAppendTo.append("+");
					}
					else
					{
						toAppendTo.append("-");
					}
					break;
				case CHARS:
					toAppendTo.append(_elements[i]._element);
					break;
				case DEGREES:
               // Each numeric element recomputes from the magnitude, so elements work in any
               // order; for -4.5125 with a "000" element, floor gives 4 and the result is "004",
               // padded with zeros rather than the spaces the other fields use.
               val = Math.abs(value);
               degrees = Math.floor(val);					 
					format = new DecimalFormat(_elements[i]._element, symbols);
					toAppendTo.append(paddedZeros(format.format(degrees),size));
					break;
            case DEGREES_DECIMAL:
               val = Math.abs(value);							
               format = new DecimalFormat(_elements[i]._element, symbols);
               // The whole magnitude is written, fraction included, with spaces on the left up to
               // the pattern width.
               toAppendTo.append(padded(format.format(val),size));
               break;
				case MINUTES:
		         val = Math.abs(value);							
		         degrees = Math.floor(val);					 
		         // The fractional degrees become minutes: 4.5125 gives 0.5125 * 60, about 30.75,
		         // which floor cuts to 30.
		         minutes = (val-degrees)*60;
		         minutes = Math.floor(minutes);
		         format = new DecimalFormat(_elements[i]._element, symbols);
		         toAppendTo.append(padded(format.format(minutes),size));
					break;
            case MINUTES_DECIMAL:
               val = Math.abs(value);							
               degrees = Math.floor(val);					 
               // Unlike MINUTES the fraction is kept, so a "00.00" element writes 30.75 for
               // 4.5125.
               minutes = (val-degrees)*60;
               format = new DecimalFormat(_elements[i]._element, symbols);
               toAppendTo.append(padded(format.format(minutes),size));
               break;
				case SECONDS:
               val = Math.abs(value);							
               degrees = Math.floor(val);					 
               minutes = (val-degrees)*60;
               mins = Math.floor(minutes);
               // What is left of the minutes becomes seconds: 30.75 leaves 0.75 * 60, which is 45
               // seconds for 4.5125.
               seconds = (minutes-mins)*60;
               format = new DecimalFormat(_elements[i]._element, symbols);
               toAppendTo.append(padded(format.format(seconds),size));
					break;
			}

		}

		return toAppendTo;

	}


	/**
	 *  main Used for testing
	 *
	 *@param  args  The format and the text to parse
	 */
	public static void main(String[] args)
	{
		try
		{
			// args[0] is the pattern and args[1] the text; the parsed value is printed, then
			// formatted back with the same pattern so the two can be compared.
			LongitudeFormat format = new LongitudeFormat(args[0]);
			double value = ((Number)format.parseObject(args[1])).doubleValue();
			System.out.println(value);
			System.out.println("out: " + format.format(value));
		}catch (Exception e) {
		   e.printStackTrace();
		}
	}
	


	/**
	 * Get padded text
	 * 
	 * @param a_String The text to pad
	 * @param a_Size The pad size
	 * @return The text padded with leading spaces.
	 */
	public String padded(String a_String, int a_Size)
	{
		StringBuffer buf = new StringBuffer();

		// Text already as long as a_Size or longer comes back unchanged; "30" with size 5 becomes
		// "   30".
		for (int index = a_String.length(); index < a_Size; index++)
		{
			buf.append(' ');
		}

		buf.append(a_String);

		return buf.toString();
	}
	
   /**
    * Get padded text
    * 
    * @param a_String The text to pad
    * @param a_Size The pad size
    * @return The text padded with leading zeros.
    */
   public String paddedZeros(String a_String, int a_Size)
   {
      StringBuffer buf = new StringBuffer();

      // Same as padded but filling with zeros: "4" with size 3 becomes "004".
      for (int index = a_String.length(); index < a_Size; index++)
      {
         buf.append('0');
      }

      buf.append(a_String);

      return buf.toString();
   }


	/**
	 * @param  source         The text to parse
	 * @param  pos            The parse position
	 * @return                The object value
	 */
	public Object parseObject(String source, ParsePosition pos)
	{
		// The fixed-length parser reports errors with ParseException, which this Format signature
		// cannot throw, so it is wrapped in a RuntimeException; the variable-length parser returns
		// null instead.
		if (_variableLength)
		{
			return parseObjectVariableLength(source, pos);
		}
		else
		{
			try
			{
				return parseObjectFixedLength(source, pos);
			}
			catch (ParseException e)
			{
				throw new RuntimeException(e);
			}
		}

	}


	/**
	 * @param  source         The text to parse
	 * @param  pos            The parse position
	 * @return                The object value, or null on error
	 */
	public Object parseObjectVariableLength(String source, ParsePosition pos)
	{
		double value = 0.0;
		double sign = 1.0;
		int index = pos.getIndex();
		int start = index;
		Locale locale = Locale.US;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
		
		// Move the sign in front of the leading zeros
		String tmp = Formatter.getSingleton().zeroPaddedField(source, index);
		// Only text starting with a space or zero is rewritten, with its leading spaces turned to
		// zeros: " -4" becomes "0-4", the first '-' becomes '0' giving "004", then the first '0'
		// becomes '-' giving "-04"; source keeps the rewritten text only when a sign was found.
		if(tmp.startsWith("0")){
			if(tmp.contains("+")){
				tmp = tmp.replaceFirst("\\+", "0");
				tmp = tmp.replaceFirst("0", "+");
				source = tmp;
			}
			if(tmp.contains("-")){
				tmp = tmp.replaceFirst("-", "0");
				tmp = tmp.replaceFirst("0", "-");
				source = tmp;
			}
		}
		
		try
		{
			// The loop ends when the elements or the text run out, so a short text yields only the
			// parts it holds. Any exception, such as a bad hemisphere or sign character, a
			// too-short substring or an unreadable number, is printed and turns the whole result
			// into null.
			for (int i = 0; i < _elements.length && index < source.length(); i++)
			{
				switch (_elements[i]._type)
				{
					case HEMISPHERE:
						tmp = source.substring(index, index + 1);

						if (tmp.equals("E"))
						{
							sign = 1.0;
						}
						else
						if (tmp.equals("W"))
						{
							sign = -1.0;
						}
						else
						{
							throw new ParseException(Globals.errorParseCoordW, index);
						}
						index++;

						break;
					case SIGN:
						tmp = source.substring(index, index + 1);
						// A one-character substring is never empty, so only '+', a space or '-'
						// are accepted here, with a space counting as positive.
						if (tmp.equals("+") || tmp.equals(" ") || tmp.isEmpty())
						{
							sign = 1.0;
						}
						else
						if (tmp.equals("-"))
						{
							sign = -1.0;
						}
						else
						{
							throw new ParseException(Globals.errorParseSign, index);
						}
						index++;

						break;
					case CHARS:
						tmp = source.substring(index, index + _elements[i]._element.length());
						// A one-space literal matches any character in that position; other
						// literals must match exactly.
						if ((_elements[i]._element.length() == 1 && _elements[i]._element.equals(" ")) || tmp.equals(_elements[i]._element))
						{
						   index += _elements[i]._element.length();
						}
						else
						{
							throw new ParseException(Globals.errorParseChar.format( new String[]{_elements[i]._element, tmp}), index);
						}
						break;

					case DEGREES:
						// DecimalFormat reads from pos, not from index, and takes as many
						// characters as the pattern accepts; pos equals index because of the
						// setIndex call after the switch, and index is read back afterwards.
						tmp = Formatter.getSingleton().zeroPaddedField(source, index);

						DecimalFormat format = new DecimalFormat(_elements[i]._element);
						// If DecimalFormat cannot read a number it returns null, so the cast or
						// doubleValue throws and control goes to the catch below.
						value += ((Number) format.parseObject(tmp,pos)).doubleValue();
						index = pos.getIndex();

						break;
					case DEGREES_DECIMAL:
						tmp = Formatter.getSingleton().zeroPaddedField(source, index);

						format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmp,pos)).doubleValue();
						index = pos.getIndex();

						break;
					case MINUTES:
						tmp = Formatter.getSingleton().zeroPaddedField(source, index);

						format = new DecimalFormat(_elements[i]._element);
						// Minutes add their value over 60 and seconds over 3600, so "4", "30" and
						// "45" sum to 4 + 0.5 + 0.0125 = 4.5125 before the sign is applied.
						value += ((Number) format.parseObject(tmp,pos)).doubleValue() / 60.0;
						index = pos.getIndex();

						break;
					case MINUTES_DECIMAL:
						tmp = Formatter.getSingleton().zeroPaddedField(source, index);

						format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmp,pos)).doubleValue() / 60.0;
						index = pos.getIndex();

						break;

					case SECONDS:
						tmp = Formatter.getSingleton().zeroPaddedField(source, index);

						format = new DecimalFormat(_elements[i]._element);
						value += ((Number) format.parseObject(tmp,pos)).doubleValue() / 3600.0;
						index = pos.getIndex();
						
						break;
				}
				// Keeps pos in step with index so the next numeric element starts where this one
				// stopped.
				pos.setIndex(index);
			}
		}catch(Exception e) {
		   e.printStackTrace();
		   // As Format asks of a failed parse: pos back at the start, the error where it stopped.
		   pos.setErrorIndex(index);
		   pos.setIndex(start);
		   return null;
		}

		// The sign is applied once at the end, so only the last HEMISPHERE or SIGN element read
		// counts.
		value *= sign;

		return value;
	}


	/**
	 * @param  source                           The text to parse
	 * @param  pos                              The parse position
	 * @exception  ParseException
	 * @return                                  The object value
	 */
	public Object parseObjectFixedLength(String source, ParsePosition pos) throws ParseException
	{
		double value = 0.0;
		double sign = 1.0;
		int index = pos.getIndex();
		Locale locale = Locale.US;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
		
		
		// Each numeric field spans exactly the length of its pattern text; a text too short for
		// the next field makes substring throw StringIndexOutOfBoundsException, which this method
		// does not catch.
		for (int i = 0; i < _elements.length && index < source.length(); i++)
		{
			String tmp;
			switch (_elements[i]._type)
			{
				case HEMISPHERE:
					tmp = source.substring(index, index + 1);

					if (tmp.equals("E"))
					{
						sign = 1.0;
					}
					else
					if (tmp.equals("W"))
					{
						sign = -1.0;
					}
					else
					{
						throw new ParseException(Globals.errorParseCoordW, index);
					}
					index++;

					break;
				case SIGN:
					tmp = source.substring(index, index + 1);
					if (tmp.equals("+") || tmp.equals(" ") || tmp.isEmpty())
					{
						sign = 1.0;
					}
					else
					if (tmp.equals("-"))
					{
						sign = -1.0;
					}
					else
					{
						throw new ParseException(Globals.errorParseSign, index);
					}
					index++;

					
					break;
				case CHARS:
					tmp = source.substring(index, index + _elements[i]._element.length());
					if ((_elements[i]._element.length() == 1 && _elements[i]._element.equals(" ")) ||
					    tmp.equals(_elements[i]._element))
					{
						index += _elements[i]._element.length();
					}
					else
					{
						throw new ParseException(Globals.errorParseChar.format( new String[]{_elements[i]._element, tmp}), index);
					}
					break;
				
					
				case DEGREES:
					tmp = source.substring(index, index + _elements[i]._element.length());
                  // The field must be digits with optional surrounding spaces, so " 04" for a
                  // "000" element passes and is trimmed to 4, while "4.5" is rejected with a
                  // ParseException at the field's start.
                  if(tmp.matches("\\s*\\d+\\s*")){
                      DecimalFormat format = new DecimalFormat(_elements[i]._element);
                      value += ((Number) format.parseObject(tmp.trim())).doubleValue();
					  index += _elements[i]._element.length();
                  }else
                     throw new ParseException(Globals.errorParseDegres.format(new String[]{_elements[i]._element}),index);
					break;
					
				case DEGREES_DECIMAL:
					tmp = source.substring(index, index + _elements[i]._element.length());
					// Decimal fields need a point with digits on both sides; "30.75" for a "00.00"
					// element passes and, in the minutes case below, adds 30.75 / 60 = 0.5125.
					if(tmp.matches("\\s*\\d+\\.\\d+\\s*")){
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmp.trim())).doubleValue();
						index += _elements[i]._element.length();
					}else
						throw new ParseException(Globals.errorParseDegres.format(new String[]{_elements[i]._element}),index);
					break;
					
				case MINUTES:
					tmp = source.substring(index, index + _elements[i]._element.length());
                   if(tmp.matches("\\s*\\d+\\s*")){
                      DecimalFormat format = new DecimalFormat(_elements[i]._element);
                      value += ((Number) format.parseObject(tmp.trim())).doubleValue() / 60.0;
					  index += _elements[i]._element.length();
                   }else
                      throw new ParseException(Globals.errorParseMinutes.format(new String[]{_elements[i]._element}),index);
					break;

				case MINUTES_DECIMAL:
					tmp = source.substring(index, index + _elements[i]._element.length());
					if(tmp.matches("\\s*\\d+\\.\\d+\\s*")){
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmp.trim())).doubleValue() / 60.0;
						index += _elements[i]._element.length();
					}else
						throw new ParseException(Globals.errorParseMinutes.format(new String[]{_elements[i]._element}),index);
					break;

				case SECONDS:
					tmp = source.substring(index, index + _elements[i]._element.length());
                   if(tmp.matches("\\s*\\d+\\s*")){
                      DecimalFormat format = new DecimalFormat(_elements[i]._element);
                      value += ((Number) format.parseObject(tmp.trim())).doubleValue() / 3600.0;
					  index += _elements[i]._element.length();
                   }else
                      throw new ParseException(Globals.errorParseSeconds.format(new String[]{_elements[i]._element}),index);
					break;
				case DEGREES_DECIMAL_SANS_POINT:
					// The source has no decimal point: insert it where the pattern has one
					int indexOfPoint = _elements[i]._element.indexOf(".");
					// The field is one character shorter than the pattern because the point is
					// absent: for "00.00" (point at 2) the four characters "3075" are split at 2
					// and rejoined as "30.75", and index advances by 4.
					tmp = source.substring(index, index + _elements[i]._element.length()-1);
					String tmpPlusPoint = tmp.substring(0, indexOfPoint) + "." + tmp.substring(indexOfPoint);
					if(tmpPlusPoint.matches("\\s*\\d+\\.\\d+\\s*")){
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmpPlusPoint.trim())).doubleValue();
						index += _elements[i]._element.length()-1;
					}else
						throw new ParseException(Globals.errorParseDegres.format(new String[]{_elements[i]._element}),index);
					break;
					
				case MINUTES_DECIMAL_SANS_POINT:
					indexOfPoint = _elements[i]._element.indexOf(".");
					tmp = source.substring(index, index + _elements[i]._element.length()-1);
					tmpPlusPoint = tmp.substring(0, indexOfPoint) + "." + tmp.substring(indexOfPoint);
					if(tmpPlusPoint.matches("\\s*\\d+\\.\\d+\\s*")){
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmpPlusPoint.trim())).doubleValue() / 60.0;
						index += _elements[i]._element.length()-1;
					}else
						throw new ParseException(Globals.errorParseMinutes.format(new String[]{_elements[i]._element}),index);
					break;
				// Element types without a case here, such as SECONDSD or the date and time kinds,
				// consume nothing and add nothing.
				default:
					break;
			}
		}

		// As in the variable-length parser, only the last hemisphere or sign read decides.
		value *= sign;

		// pos is written only after every field has been read; when a ParseException is thrown it
		// still holds the starting index.
		pos.setIndex(index);

		return value;
	}


	/**
	 * Sets the formatString attribute of the LongitudeFormat object
	 *
	 * @param  a_Format          The new formatString value
	 * @exception  ParseException
	 */
	public void setFormatString(String a_Format) throws ParseException
	{
		_formatString = a_Format;
		// _formatString is assigned first, so if AngleFormatParser throws, getFormatString returns
		// the new text while _elements keeps the previous array.
		_elements = AngleFormatParser.parseFormat(a_Format);
	}

	/**
	 * @return the format string
	 */
	public String toString() {
	   return _formatString;
	}

	/**
	 * @return the variable length flag
	 */
	public boolean isVariableLength()
	{
		return _variableLength;
	}


	/**
	 * @param  length  The new variableLength value
	 */
	public void setVariableLength(boolean length)
	{
		_variableLength = length;
	}

	/**
	 * @param  a_String  The new variableLength value
	 */
	public void setVariableLength(String a_String)
	{
		// Boolean.parseBoolean is true only for "true" in any letter case; null or any other text gives
		// false.
		setVariableLength(Boolean.parseBoolean(a_String));
	}

}
