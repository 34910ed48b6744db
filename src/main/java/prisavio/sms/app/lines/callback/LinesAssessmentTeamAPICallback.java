/*
 * Same success-or-failure callback shape, for the lines-assessment team request.
 */
package prisavio.sms.app.lines.callback;

public interface LinesAssessmentTeamAPICallback {

    void onSucceededLinesAssessmentTeam();

    void onFailedLinesAssessmentTeam(int linesAssessmentTeamInteger);
}
