/*
 * Verifier of a typed time field: the text, when there is one, must be a time in the field's
 * mask.
 */
package lorlerex.sismer.endsandbends.persistData.formatsParameters;

/**
 * Checks the text of a time field against a mask.
 */
public class TimeVerifier extends DateVerifier {

    public TimeVerifier(String mask) {
        super(mask);
    }
}
