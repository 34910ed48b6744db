/*
 * Declares nine parameterless callbacks, one per synchronised record kind such as sites,
 * templates, rooms and pictures, for an implementer to act on.
 */
package prisavio.sms.app.synchronisation;

public interface IProgressBarActivity {
    void callBackProgressSite();

    void callBackProgressTemplate();

    void callBackProgressBuildings();

    void callBackProgressCorrectiveAction();

    void callBackProgressRoom();

    void callBackProgressPicture();

    void callBackProgressConditionAssessement();

    void callBackProgressFunctionnalArea();

    void callBackProgressRoomInspection();

}
