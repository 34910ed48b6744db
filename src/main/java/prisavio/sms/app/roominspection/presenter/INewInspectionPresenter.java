/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package prisavio.sms.app.roominspection.presenter;

public interface INewInspectionPresenter {

}
