/*
 * Declares seven parameterless callbacks, one general and six numbered steps, none returning a
 * value.
 */
package prisavio.sms.app.synchronisation;

public interface IProgressBar {

    void callBackProgress();

    void callBackProgressFirst();

    void callBackProgressSecond();

    void callBackProgressThird();

    void callBackProgressFourth();

    void callBackProgressFifth();

    void callBackProgressSixth();

}
