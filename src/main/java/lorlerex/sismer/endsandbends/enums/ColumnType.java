/*
 * Enumerates six column kinds: date, time, date-time, latitude, longitude and start/end.
 */
package lorlerex.sismer.endsandbends.enums;

/**
 * Enum of column data.
 * 
 *
 */
public enum ColumnType {
    DATE,
    TIME,
    DATETIME,
    LATITUDE,
    LONGITUDE,
    STARTEND;
}
