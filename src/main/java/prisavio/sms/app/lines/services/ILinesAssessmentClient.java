/*
 * Declares an empty interface that LinesAssessmentClient implements; it requires no methods.
 */
package prisavio.sms.app.lines.services;

public interface ILinesAssessmentClient {
}
