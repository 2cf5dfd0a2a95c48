/*
 * The folders a file chooser opens in, each remembered apart.
 */
package lorlerex.sismer.endsandbends.common;

/**
 * Kinds of file the user picks, each with its own remembered folder.
 */
public enum DefaultFolder {
    INPUT_FOLDER, OUTPUT_FOLDER, INPUT_PARAMETER_FOLDER, OUTPUT_PARAMETER_FOLDER
}
