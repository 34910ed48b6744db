package prisavio.sms.app.utils;

/**
 * Receives a chosen date and time; CustomDateTimeDialog passes a 0-based month and a 24-hour hour.
 */
public interface OnTimeSelectListener {

    void onTimeSet(int day, int month, int year, int hour, int minute, int second);
}
