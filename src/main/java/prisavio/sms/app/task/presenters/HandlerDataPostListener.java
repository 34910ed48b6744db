/*
 * Callback that DataPostHandler runs on its looper thread once background loading finishes.
 */
package prisavio.sms.app.task.presenters;

public interface HandlerDataPostListener {
    void postHandlerMessage();
}
