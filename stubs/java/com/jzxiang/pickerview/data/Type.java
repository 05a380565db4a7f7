/** Stand-in for jzxiang's TimePickerDialog data.Type (not served): the fields the picker shows. */
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
