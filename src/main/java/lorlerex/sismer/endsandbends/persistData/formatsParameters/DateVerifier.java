/*
 * Verifier of a typed date field: the text, when there is one, must be a date in the field's
 * mask, or the focus stays on the field.
 */
package lorlerex.sismer.endsandbends.persistData.formatsParameters;

import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import lorlerex.sismer.endsandbends.common.UTCDateFormat;

/**
 * Checks the text of a date field against a mask.
 */
public class DateVerifier extends InputVerifier {

    private final UTCDateFormat _format;

    public DateVerifier(String mask) {
        _format = new UTCDateFormat(mask);
        _format.setLenient(false);
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextComponent) input).getText().trim();
        ParsePosition position = new ParsePosition(0);
        return text.isEmpty() || (_format.parse(text, position) != null && position.getIndex() == text.length());
    }
}
