/*
 * Stores an element's character content in a target object by calling, through reflection, a
 * setter that takes one String and is named by the setter name. It handles only text: a child
 * element prints diagnostics and throws. Set both the target and the setter name before characters
 * arrive.
 */
package com.fenvarex.xml;

import java.lang.reflect.Method;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * the consumer only nors to store the
 * characters values to a field using the setter
 *
 *
 *
 */
public class Element2Field implements SAXConsumer {

	/**
	 * Must name a public method, possibly inherited, that takes exactly one String; the empty
	 * default matches no method.
	 */
	protected String _setterName = "";

	protected Object _target = null;

	public Element2Field() {
	}


	public Element2Field(Object a_Target, String a_Setter) {
		setTarget(a_Target);
		setSetterName(a_Setter);
	}


	public void release() {
		releaseTarget();
	}

	/**
	 * @return the _setterName
	 */
	public String getSetterName() {
		return _setterName;
	}

	/**
	 * @param setterName the _setterName to set
	 */
	public void setSetterName(String setterName) {
		_setterName = setterName;
	}


	/*
	* a field setter has no child elements
	*/
	public SAXConsumer consumeElement(
		String a_URI,
		String a_LocalName,
		String a_QName,
		Attributes a_Attributes) {

			System.out.println("Attribute setter cannot consume element");
			System.out.println("Class: "+getTarget().getClass());
			System.out.println("setter: " + getSetterName());


			// Error is not an Exception, so it escapes handlers that catch only Exception.
			throw new Error("Should not be called");
  }

    public void consumeCharacters(String a_Characters) throws SAXException {
	
		try {
			// The setter is looked up again on every call.
			Method m = getTarget().getClass().getMethod(getSetterName(),  String.class);
			// A setter's own failure arrives wrapped in InvocationTargetException and goes to the
			// catch below.
			m.invoke(getTarget(), a_Characters);


		} catch (Exception e) {
			// Failures are printed and end the parse, so the value is not silently lost.
			System.out.println("Unable to consume characters");
			System.out.println("Class: "+getTarget().getClass());
			System.out.println("setter: " + getSetterName());
			e.printStackTrace();
			throw new SAXException(e);
		}		
	}
	
	public void releaseTarget() {
		// Only the target is dropped; the setter name stays for reuse.
		setTarget(null);
	}

	/**
	 * @return the _target
	 */
	public Object getTarget() {
		return _target;
	}

	/**
	 * @param target the _target to set
	 */
	public void setTarget(Object target) {
		_target = target;
	}
}
