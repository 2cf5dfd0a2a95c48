/*
 * Formats a signed angle in degrees as text and parses such text back, following a list of
 * ParseElement fields that AngleFormatParser builds from a pattern string. format walks the
 * elements, appending literal text, a hemisphere letter or sign, and degree, minute or second
 * fields taken from the absolute value. parseObject walks the same elements over the source,
 * summing degrees, minutes / 60 and seconds / 3600 and applying the sign last. Fields are read
 * either at fixed widths taken from each pattern or, in variable-length mode, wherever
 * DecimalFormat stops.
 */
package lorlerex.sismer.endsandbends.common.format;

import com.fenvarex.xml.SAXConsumer;
import com.fenvarex.xml.XMLOutputWriter;

import lorlerex.sismer.endsandbends.common.Globals;

import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * Lat/Long Parsing and formatting 
 * 
 */
public class LatitudeFormat
	extends ExternalizableFormat
	implements Cloneable
{

	/**
	 * Sérialisation
	 */
	static final private long serialVersionUID = 442022117102694776L;
	
	/**
	 * Fields of the current pattern in order; null until setFormatString runs, so format and parse
	 * need a pattern first.
	 */
	protected ParseElement[] _elements;
	/**
	 * Chooses the parse mode in parseObject; format ignores it.
	 */
	protected boolean _variableLength = false;
	/**
	 * Pattern text as given, returned by getFormatString and toString and reparsed by clone.
	 */
	protected String _formatString;

	public LatitudeFormat()
	{
		super();
		_formatString = "";
	}
	
	
	/**
	 * Any ParseException from setFormatString propagates, so no instance is built for a rejected
	 * pattern.
	 */
	public LatitudeFormat(String a_Format)
		throws java.text.ParseException
	{
		this();
		setFormatString( a_Format );
	}
	
	/**
	 * The flag is set after the pattern, so it only applies once the pattern is accepted.
	 */
	public LatitudeFormat(String a_Format, boolean a_VariableLength)
		throws java.text.ParseException
	{
		this();
		setFormatString( a_Format );
		setVariableLength( a_VariableLength );
	}
	
	/**
	 * Returns null for every nested element and, below, ignores character data.
	 */
	public SAXConsumer consumeElement(String a_URI, String a_LocalName, String a_QName, Attributes a_Attributes)
	{
		return null;
	}
	


	public void consumeCharacters(String a_Characters)
	{
	}

	
	public void writeXMLOn(OutputStream a_Stream)
	{
		// Wraps the raw stream and delegates to the writeXMLOn overload that takes the writer.
		XMLOutputWriter writer = new XMLOutputWriter( a_Stream );
		writeXMLOn( writer );
	}

	
	public String getFormatString()
	{
		return _formatString;
	}
	
	
	public Object clone()
	{
		try
		{
			// Builds a fresh instance from the pattern text and mode, so the copy gets its own
			// element array; any exception from reparsing yields null.
			return new LatitudeFormat( _formatString, _variableLength );	
		}
		catch ( Exception e)
		{
			return null;
		}
	}

	
	public java.lang.StringBuffer format(Object obj,
                                         java.lang.StringBuffer toAppendTo,
                                         java.text.FieldPosition pos)
	{
		// obj must be a Double; other types raise ClassCastException. Example for -12.7625:
		// hemisphere S, sign '-', degrees 12, minutes about 45.75 (whole 45), seconds about 45.
		double value = Formatter.getSingleton().angleToSplit(((Double)obj).doubleValue(), _formatString.indexOf('S') >= 0);
		Locale locale = java.util.Locale.US;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols( locale );
		// The pattern's length is the width each numeric field is padded to.
		int size = 0;
		for (int i = 0; i < _elements.length; i++)
		{
			size = _elements[i]._element.length();
			switch ( _elements[i]._type )
			{
				case CHARS:
					toAppendTo.append( _elements[i]._element );
					break;
				case HEMISPHERE:
					if (value >= 0.0)
						toAppendTo.append( 'N' );
					else
						toAppendTo.append( 'S' );
					break;
				case SIGN:
					if (value >= 0.0)
						toAppendTo.append( '+' );
					else
						toAppendTo.append( '-' );
					break;
				case DEGREES:
				{
					// Degrees are the only field padded with zeros; the others use spaces.
					double val = Math.abs( value );
					double degrees = Math.floor( val );
					DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
					toAppendTo.append(paddedZeros(format.format(degrees), size));
				}
				break;
				case DEGREES_DECIMAL:
				{
					double val = Math.abs( value );
					DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
					toAppendTo.append(padded(format.format(val), size));
				}
				break;
				// Whole minutes drop the fraction: 45.75 becomes 45, and that fraction reappears
				// only in a SECONDS field.
				case MINUTES:
				{
					double val = Math.abs( value );
					double degrees = Math.floor( val );
					double minutes = (val - degrees) * 60.0;
					double mins = Math.floor(minutes);
					DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
					toAppendTo.append(padded(format.format(mins), size));
				}
				break;
				case MINUTES_DECIMAL:
				{
					double val = Math.abs( value );
					double degrees = Math.floor( val );
					double minutes = (val - degrees) * 60.0;
					DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
					toAppendTo.append(padded(format.format(minutes) , size));
				}
				break;
				case SECONDS:
				{
					double val = Math.abs( value );
					double degrees = Math.floor( val );
					double minutes = (val - degrees) * 60.0;
					double mins = Math.floor( minutes );
					double seconds = (minutes - mins) * 60.0;
					DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
					toAppendTo.append(padded(format.format(seconds), size));
				}
				break;
				default:
					break;
			}
		}
		return toAppendTo;
	}

	   
	/**
	 * Command-line check: args[0] is the pattern, args[1] the text; prints the parsed value and
	 * its reformatting, or a stack trace on any failure, including missing arguments.
	 */
	public static void main(String[] args)
	{
		try
		{
			LatitudeFormat format = new LatitudeFormat(args[0]);
			double value = ((Number) format.parseObject(args[1])).doubleValue();
			System.out.println( value );
	        System.out.println( "out: " + format.format(Double.valueOf(value) ) ); 

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Left-pads with spaces up to a_Size and never shortens: padded("5", 3) gives "  5", while a
	 * 4-character string comes back unchanged.
	 */
	public String padded(String a_String, int a_Size)
	{
	    StringBuffer buf = new StringBuffer();
		for (int index = a_String.length(); index < a_Size; index++)
		    buf.append( ' ' );
	    buf.append( a_String );
    	return buf.toString();
	}

	/**
	 * Same as padded but with '0': paddedZeros("7", 3) gives "007".
	 */
	public String paddedZeros(String a_String, int a_Size)
	{
	    StringBuffer buf = new StringBuffer();
		for (int index = a_String.length(); index < a_Size; index++)
		    buf.append( '0' );
	    buf.append( a_String );
    	return buf.toString();
	}

	public Object parseObject(java.lang.String source,
                              java.text.ParsePosition pos)
	{
		// Variable-length failures come back as null; fixed-length ParseExceptions are rethrown as
		// RuntimeException with the original as cause.
		if (_variableLength)
			return parseObjectVariableLength( source, pos );
		else
		{
			try
			{
				return parseObjectFixedLength(source, pos);
			}
			catch (ParseException e)
			{
				throw new RuntimeException(e.getLocalizedMessage(), e);
			}
		}
	}

	/**
	 * Reads fields in turn, sharing pos with each DecimalFormat call so a number ends wherever its
	 * digits stop. The loop ends at the last element or the end of source, so trailing elements
	 * can be skipped. Any exception, including the NullPointerException when DecimalFormat finds
	 * no number, is printed and null is returned.
	 */
	public Object parseObjectVariableLength(java.lang.String source, java.text.ParsePosition pos)
	{
		double value = 0;
		double sign = 1.0;
		int index = pos.getIndex();
		int start = index;
		Locale locale = java.util.Locale.US;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols( locale );
		try
		{
			for (int i = 0; i < _elements.length && index < source.length(); i++)
			{
				switch (_elements[i]._type)
				{
					case CHARS:
					{
						String tmp = source.substring( index, index + _elements[i]._element.length() );
						// A single-space literal accepts any character at that spot; longer
						// literals must match exactly.
						if ((_elements[i]._element.length() == 1 && _elements[i]._element.equals( " "))
							||
							tmp.equals( _elements[i]._element))
							index += _elements[i]._element.length();
						else
							throw new ParseException(Globals.errorParseChar.format(new String[]{_elements[i]._element,tmp}),index);

					}
					break;
					case HEMISPHERE:
					{
						String tmp = source.substring( index, index + 1 );
						if (tmp.equals( "N"))
							sign = 1.0;
						else if (tmp.equals( "S"))
							sign = -1.0;
						else
							throw new java.text.ParseException( Globals.errorParseCoordN, index );
						index++;
					}
					break;
					case SIGN:
					{
						String tmp = source.substring( index, index + 1 );
						// A space also counts as positive.
						if (tmp.equals( "+") || tmp.equals( " ") || tmp.isEmpty())
							sign = 1.0;
						else if (tmp.equals( "-"))
							sign = -1.0;
						else
							throw new java.text.ParseException( Globals.errorParseSign, index );
						index++;
					}
					break;
					case DEGREES:
					{
						// The spaces padding this field become '0' before parsing, so " 5" reads
						// as 05; the parse starts at pos, not index.
						String tmp = Formatter.getSingleton().zeroPaddedField(source, index);
						// The DEGREES, MINUTES and SECONDS formats are built without the US
						// symbols and so follow the default locale.
						DecimalFormat format = new DecimalFormat(_elements[i]._element);
						value += ((Number) format.parseObject(tmp, pos)).doubleValue();
						index = pos.getIndex();
					}
					break;
					case DEGREES_DECIMAL:
					{
						String tmp = Formatter.getSingleton().zeroPaddedField(source, index);
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmp, pos)).doubleValue();
						index = pos.getIndex();
					}
					break;
					case MINUTES:
					{
						String tmp = Formatter.getSingleton().zeroPaddedField(source, index);
						DecimalFormat format = new DecimalFormat(_elements[i]._element);
						value += ((Number) format.parseObject(tmp, pos)).doubleValue() / 60.0;
						index = pos.getIndex();
					}
					break;
					case MINUTES_DECIMAL:
					{
						String tmp = Formatter.getSingleton().zeroPaddedField(source, index);
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);						
						value += ((Number) format.parseObject(tmp, pos)).doubleValue() / 60.0;
						index = pos.getIndex();
					}
					break;
					case SECONDS:
					{
						String tmp = Formatter.getSingleton().zeroPaddedField(source, index);
						DecimalFormat format = new DecimalFormat(_elements[i]._element);						
						value += ((Number) format.parseObject(tmp, pos)).doubleValue() / 3600.0;
						index = pos.getIndex();
					}
					break;
	
				}
	
				// Keeps pos in step with index, since the numeric branches start their parse from
				// pos.
				pos.setIndex( index );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// As Format asks of a failed parse: pos back at the start, the error where it stopped.
			pos.setErrorIndex( index );
			pos.setIndex( start );
			return null;
		}

		// The sign multiplies the whole sum, so a hemisphere or sign field anywhere in the pattern
		// covers every field.
		value *= sign;
		return value;
	}

	/**
	 * Each numeric field takes exactly its pattern's length in characters, is checked against a
	 * regex and trimmed before parsing; a mismatch throws ParseException at the current index. A
	 * source shorter than a field raises StringIndexOutOfBoundsException instead. pos moves only
	 * on success.
	 */
	public Object parseObjectFixedLength(java.lang.String source, java.text.ParsePosition pos) throws ParseException
	{
		double value = 0;
		double sign = 1.0;
		int index = pos.getIndex();
		Locale locale = java.util.Locale.US;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols( locale );
		for (int i = 0; i < _elements.length && index < source.length(); i++)
		{
			switch (_elements[i]._type)
			{
				case CHARS:
				{
					String tmp = source.substring( index, index + _elements[i]._element.length() );
					if ((_elements[i]._element.length() == 1 && _elements[i]._element.equals( " "))
						||
						tmp.equals( _elements[i]._element))
						index += _elements[i]._element.length();
					else
						throw new ParseException(Globals.errorParseChar.format(new String[]{_elements[i]._element,tmp}),index);

				}
				break;
				case HEMISPHERE:
				{
					String tmp = source.substring( index, index + 1 );
					if (tmp.equals( "N"))
						sign = 1.0;
					else if (tmp.equals( "S"))
						sign = -1.0;
					else
						throw new java.text.ParseException( Globals.errorParseCoordN, index );
					index++;
				}
				break;
				case SIGN:
				{
					String tmp = source.substring( index, index + 1 );
					if (tmp.equals( "+") || tmp.equals( " ") || tmp.isEmpty())
						sign = 1.0;
					else if (tmp.equals( "-"))
						sign = -1.0;
					else
						throw new java.text.ParseException( Globals.errorParseSign, index );
					index++;
				}
				break;
				case DEGREES:
				{
					String tmp = source.substring( index, index + _elements[i]._element.length() );
					// Whole fields accept digits with surrounding spaces: pattern 00 with text "
					// 5" gives 5.
					if (tmp.matches("\\s*\\d+\\s*"))
					{
						DecimalFormat format = new DecimalFormat(_elements[i]._element);
						value += ((Number) format.parseObject(tmp.trim())).doubleValue();
						index += _elements[i]._element.length();
					}
					else
						throw new ParseException(Globals.errorParseDegres.format(new String[]{_elements[i]._element}),index);
				}
				break;
				case DEGREES_DECIMAL:
				{
					String tmp = source.substring( index, index + _elements[i]._element.length() );
					// Decimal fields need digits on both sides of a point, so "12" fails even
					// under a decimal pattern.
					if (tmp.matches("\\s*\\d+\\.\\d+\\s*"))
					{
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmp.trim())).doubleValue();
						index += _elements[i]._element.length();
					}
					else
						throw new ParseException(Globals.errorParseDegres.format(new String[]{_elements[i]._element}),index);
				}
				break;
				case MINUTES:
				{
					String tmp = source.substring( index, index + _elements[i]._element.length() );
					if (tmp.matches("\\s*\\d+\\s*"))
					{
						DecimalFormat format = new DecimalFormat(_elements[i]._element);
						value += ((Number) format.parseObject(tmp.trim())).doubleValue() / 60.0;
						index += _elements[i]._element.length();
					}
					else
						throw new ParseException(Globals.errorParseMinutes.format(new String[]{_elements[i]._element}),index);
				}
				break;
				case MINUTES_DECIMAL:
				{
					String tmp = source.substring( index, index + _elements[i]._element.length() );
					// For pattern 00.00, "30.50" gives 30.5, adding 30.5 / 60 ≈ 0.5083 degrees.
					if (tmp.matches("\\s*\\d+\\.\\d+\\s*"))
					{
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);						
						value += ((Number) format.parseObject(tmp.trim())).doubleValue() / 60.0;
						index += _elements[i]._element.length();
					}
					else
						throw new ParseException(Globals.errorParseMinutes.format(new String[]{_elements[i]._element}),index);
				}
				break;
				case SECONDS:
				{
					String tmp = source.substring( index, index + _elements[i]._element.length() );
					// Seconds reuse the minutes error message and add value / 3600: 45 adds
					// 0.0125.
					if (tmp.matches("\\s*\\d+\\s*"))
					{
						DecimalFormat format = new DecimalFormat(_elements[i]._element);						
						value += ((Number) format.parseObject(tmp.trim())).doubleValue() / 3600.0;
						index += _elements[i]._element.length();
					}
					else
						throw new ParseException(Globals.errorParseMinutes.format(new String[]{_elements[i]._element}),index);
				}
				break;
				case DEGREES_DECIMAL_SANS_POINT:
				{
					// Le point du format est absent de la source : on le reinsere avant l'analyse
					int indexOfPoint = _elements[i]._element.indexOf(".");
					// The field is one character shorter than its pattern. With pattern 00.000 the
					// point sits at 2: source 12500 becomes 12.500, adding 12.5 and advancing
					// index by 5.
					String tmp = source.substring( index, index + _elements[i]._element.length() - 1 );
					String tmpPlusPoint = tmp.substring( 0, indexOfPoint ) + "." + tmp.substring( indexOfPoint );
					if (tmpPlusPoint.matches("\\s*\\d+\\.\\d+\\s*"))
					{
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);
						value += ((Number) format.parseObject(tmpPlusPoint.trim())).doubleValue();
						index += _elements[i]._element.length() - 1;
					}
					else
						throw new ParseException(Globals.errorParseDegres.format(new String[]{_elements[i]._element}),index);
				}
				break;
				case MINUTES_DECIMAL_SANS_POINT:
				{
					// Same as the degrees case but divided by 60: 30500 under 00.000 adds 30.5 /
					// 60.
					int indexOfPoint = _elements[i]._element.indexOf(".");
					String tmp = source.substring( index, index + _elements[i]._element.length() - 1 );
					String tmpPlusPoint = tmp.substring( 0, indexOfPoint ) + "." + tmp.substring( indexOfPoint );
					if (tmpPlusPoint.matches("\\s*\\d+\\.\\d+\\s*"))
					{
						DecimalFormat format = new DecimalFormat(_elements[i]._element, symbols);						
						value += ((Number) format.parseObject(tmpPlusPoint.trim())).doubleValue() / 60.0;
						index += _elements[i]._element.length() - 1;
					}
					else
						throw new ParseException(Globals.errorParseMinutes.format(new String[]{_elements[i]._element}),index);
				}
				break;

			}
		}

		// pos moves to just after the last consumed character.
		value *= sign;
		pos.setIndex( index );
		return value;
	}

	public void setFormatString(String a_Format)
		throws java.text.ParseException
	{
		_formatString = a_Format;
		// Elements are rebuilt from the new pattern; the variable-length flag is left as it was.
		_elements = AngleFormatParser.parseFormat( a_Format );
	}

	
	public String toString()
	{
		return _formatString;
	}
	
	
	public boolean isVariableLength()
	{
		return _variableLength;
	}

	
	public void setVariableLength(boolean a_VariableLength)
	{
		_variableLength = a_VariableLength;
	}

	
	public void setVariableLength(String a_String)
	{
		// Boolean.parseBoolean is true only for "true" in any letter case; null or any other text
		// gives false.
		setVariableLength( Boolean.parseBoolean(a_String) );
	}
}
