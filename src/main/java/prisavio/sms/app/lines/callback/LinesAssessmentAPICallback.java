/*
 * Callback reporting a lines-assessment request's success, or its failure with an integer code.
 */
package prisavio.sms.app.lines.callback;

public interface LinesAssessmentAPICallback {

    void onSucceededLinesAssessment();

    void onFailedLinesAssessment(int linesAssessmentInteger);
}
