/*
 * Lists the five statuses a calendar grid can take, with no behavior attached here.
 */
package com.calvotro.ibetter.models

enum class CalendarGridStatus {
    NORMAL,
    CHECKED,
    UNDONE,
    CHECKED_ALL,
    UNDONE_ALL;
}
