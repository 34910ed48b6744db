/*
 * Downloads pictures from the server with a RestClient and writes them to a fixed folder on
 * external storage, named after the record they belong to. After each write it records the file
 * path on the matching local record: inspection question, corrective action or lines assessment.
 * Downloads use sendSync, so each call blocks until the server answers. cleanFolder empties the
 * same folder, so it must run before the writes it is meant to prepare for, not after.
 */
package prisavio.sms.app.file.services;

import android.os.Environment;
import android.util.Log;

import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.rest.RestResponse;
import com.salesforce.androidsdk.rest.files.FileRequests;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import prisavio.sms.app.file.model.ContentVersion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionClient;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionSoupManager;
import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.model.LinesAssessmentLocal;
import prisavio.sms.app.lines.services.LinesAssessmentClient;
import prisavio.sms.app.lines.services.LinesAssessmentSoupManager;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.models.CorrectiveActionTemp;
import prisavio.sms.app.task.services.TaskClient;
import prisavio.sms.app.task.services.TaskSoupManager;

import timber.log.Timber;

public class FileWriter {

    private static final String TAG = FileWriter.class.getSimpleName();
    /**
     * Appended to the external storage root to form the single folder shared by cleanFolder and
     * every save method.
     */
    public static final String APP_PATH_SD_CARD = "/Pictures/SodexoSMS/";

    // the to List argument is a list of map that will have two maps
    // map with task id (for corrective action ) as key (have corrective actions)
    // map with inspection id (for inspection Question) (have inspection questions)
    public static void writeFile(RestClient restClient, List<Map> toList) {
        Log.e(TAG, new Date().toString() + "debut des images des images  ");
        Map<String, ContentVersion> mapTask;
        Map<String, ContentVersion> mapInspectionQuestion;
        // Precondition: the list holds at least two maps, task map at index 0 and question map at
        // index 1, as built by ContentVersionSoupManger.getContentVersionFromSoupHashMaps; with
        // fewer entries get throws IndexOutOfBoundsException.
        mapTask = toList.get(0);
        mapInspectionQuestion = toList.get(1);

        // for every map we look for the file contents and save them locally
        if (mapTask.isEmpty()) {
            // do nothing
        } else {



            for (String key : mapTask.keySet()) {
                ContentVersion contentVersion = mapTask.get(key);
                if (contentVersion != null) {
                    // objectId was set from the record's Id field in the ContentVersion
                    // constructor.
                    String id = contentVersion.getObjectId();
                    RestResponse response;
                    try {
                        // fileContents requests the version's binary content. The IOException
                        // catch is per entry, so one failed download does not stop the loop.
                        response = restClient.sendSync(FileRequests.fileContents(id, null));
                        // An error response holds no picture, so nothing is saved for it.
                        if (!response.isSuccess())
                            continue;

                        byte[] image = response.asBytes();

                        // Named by task id with the FileType as extension. Example: task T1 with
                        // FileType JPG gives /Pictures/SodexoSMS/T1.JPG under the storage root.
                        // true routes the path to the corrective action.
                        saveImageToExternalStorage(image, contentVersion.getTask(), contentVersion.getFileType(), true);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
        if (mapInspectionQuestion.isEmpty()) {
            // do nothing
        } else {
            for (String inspectionKey : mapInspectionQuestion.keySet()) {
                ContentVersion contentVersion = mapInspectionQuestion.get(inspectionKey);
                if (contentVersion != null) {
                    String id = contentVersion.getObjectId();
                    RestResponse response;
                    try {

                        // Same download as for tasks; failures skip only this entry.
                        response = restClient.sendSync(FileRequests.fileContents(id, null));
                        if (!response.isSuccess())
                            continue;

                        // get the image as bytes
                        byte[] image = response.asBytes();

                        // false routes the path to the inspection question, and the file is named
                        // after the question id.
                        saveImageToExternalStorage(image, contentVersion.getInspectionQuestion(), contentVersion.getFileType(), false);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        Log.e(TAG, new Date().toString() + "fin des images  ");
    }

    /**
     * For each lines assessment, downloads the before and after pictures by their attachment ids.
     * An empty id skips that side, and the record is saved only when at least one picture arrived.
     */
    public static void getPictureForLineAssessment(RestClient restClient)
            throws IOException {
        List<LinesAssessment> linesAssessmentList = LinesAssessmentSoupManager.getLinesAssessmentFromSoup();
        // Used only in the log lines; a null list counts as 0 and no download happens.
        int listSize = linesAssessmentList != null ? linesAssessmentList.size() : 0;
        Log.e(TAG, new Date().toString() + "debut des lines assessment taille : " + listSize);
        if (linesAssessmentList != null) {
            for (int lines = 0; lines < linesAssessmentList.size(); lines++) {
                byte[] photoBefore = null;
                byte[] photoAfter = null;

                LinesAssessment linesAssessment = linesAssessmentList.get(lines);
                String imageBeforeId = linesAssessment.getTECHPictureBefore();
                String imageAfterId = linesAssessment.getTECHPictureAfter();
                RestResponse restBefore = null;
                RestResponse restAfter = null;

                if (!imageBeforeId.equals("")) {
                    // sendSync is outside the try here, so an IOException from it leaves the
                    // method through its throws clause and skips every remaining assessment.
                    restBefore = restClient.sendSync(FileRequests.fileAttachment(imageBeforeId, null));


                    try {
                        // An error response holds no picture, so the photo stays missing.
                        if (restBefore.isSuccess())
                            photoBefore = restBefore.asBytes();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                if (!imageAfterId.equals("")) {
                    restAfter = restClient.sendSync(FileRequests.fileAttachment(imageAfterId, null));
                    try {
                        if (restAfter.isSuccess())
                            photoAfter = restAfter.asBytes();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }


                // Nothing is written or updated when both downloads are missing or failed.
                if (photoAfter != null || photoBefore != null) {
                    // save the photos and store their local uri in the soup
                    saveImageLinesAssessmentStorage(photoBefore, photoAfter, linesAssessment);
                }


            }

        }
        Log.e(TAG, new Date().toString() + "fin des lines assessment taille : " + listSize);
    }

    // method that delete all the images in local storage when we want to rewrite them
    public static void cleanFolder() {
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString()
                + APP_PATH_SD_CARD;
        File folder = new File(fullPath);

        if (folder.isDirectory()) {
            for (String child : folder.list()) {
                File childFile = new File(folder, child);
                childFile.delete();
            }
        }
    }


    /*
     *  Save the images into external storage
     *  Save the local uri to inspecion question or corrective action so we can use it to populate images to custom images view
     */
    public static boolean saveImageToExternalStorage(byte[] image, String inspectionQuestionOrTaskId, String fileType, boolean isCorrectiveAction) {
        String fullPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath().toString()
                + APP_PATH_SD_CARD;


        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                // mkdirs also creates missing parent folders; its result is not checked, and a
                // failed creation surfaces as an exception when the file is opened.
                dir.mkdirs();
            }
            // createNewFile does nothing when the file exists, and FileOutputStream then truncates
            // it, so a second save with the same id and type overwrites the earlier picture.
            File pictureFile = new File(fullPath, inspectionQuestionOrTaskId + "." + fileType);
            pictureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(image);
            fos.close();


            // Exactly one of these two branches runs, chosen by isCorrectiveAction.
            if (!isCorrectiveAction)
                setUriForQuestionInspection(pictureFile, inspectionQuestionOrTaskId);
            if (isCorrectiveAction)
                setUriForCorrectiveAction(pictureFile, inspectionQuestionOrTaskId);

        } catch (Exception e) {
            Timber.tag("saveToExternalStorage()").e(e.getMessage());
            return false;
        }

        return true;
    }


    /**
     * Loads the question by id, converts it to its temp form, sets the local path and saves it
     * back through InspectionQuestionClient.
     */
    public static void setUriForQuestionInspection(File uriFile, String inpsectionQuestionId) {
        InspectionQuestionTemp inspectionQuestionTemp = InspectionQuestionSoupManager.getInspectionQuestionTemp(
                InspectionQuestionSoupManager.getInspectionQuestionFromSoupWithId(inpsectionQuestionId));
        inspectionQuestionTemp.setUriPhoto(uriFile.getPath());
        InspectionQuestionClient.saveUritoInspectionQuestion(inspectionQuestionTemp);
    }

    /**
     * Loads the corrective action by task id and saves its local temp copy with the new path
     * through TaskClient.
     */
    public static void setUriForCorrectiveAction(File uriFile, String taskId) {
        CorrectiveAction correctiveAction = TaskSoupManager.getCorrectiveActionFromSoup(taskId);
        CorrectiveActionTemp correctiveActionTemp = TaskSoupManager.getCorrectiveActionCreatedLocally(correctiveAction);
        correctiveActionTemp.setUri(uriFile.getPath());
        TaskClient.setUriforCorrectiveAction(correctiveActionTemp);
    }

    public static void setUriOfPicInpsectionToTask(CorrectiveAction correctiveAction, File uriFile) {
        CorrectiveActionTemp correctiveActionTemp = TaskSoupManager.getCorrectiveActionCreatedLocally(correctiveAction);
        // A null file still saves the temp copy, just without a new inspection picture path.
        if (uriFile != null)
            correctiveActionTemp.setUriInspectionQuestion(uriFile.getPath());
        TaskClient.setUriforCorrectiveAction(correctiveActionTemp);

    }


    /**
     * For each corrective action, finds the ContentVersion linked to its inspection question,
     * downloads it, and stores the picture path on the corrective action.
     */
    public static void setCommentQuestionPictureForCorrectiveAction(RestClient restClient) {
        List<CorrectiveAction> toList = TaskSoupManager.getTaskFromSoup();
        for (CorrectiveAction tempTask : toList) {
            if (tempTask != null) {
                try {
                    // Null when the soup is missing or no version matches that question; such
                    // actions are skipped.
                    ContentVersion contentVersion = ContentVersionSoupManger.getContentVersionFromSoup(tempTask.getInspectionQuestion());
                    if (contentVersion != null) {
                        RestResponse restResponse = restClient.sendSync(
                                FileRequests.fileContents(contentVersion.getID(), null));

                        if (restResponse.isSuccess()) {
                            byte[] image = null;
                            image = restResponse.asBytes();
                            if (image != null)
                                saveImageInspectionQuestionToCorrectiveAction(image, tempTask.getInspectionQuestion(), contentVersion.getFileType(), tempTask);

                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /* save the pic of an inspection question when we sync with a correctiveAction
     * The file is named after the inspection question id
     */

    public static boolean saveImageInspectionQuestionToCorrectiveAction(byte[] image, String inspectionQuestionId, String fileType, CorrectiveAction correctiveAction) {
        String fullPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath().toString()
                + APP_PATH_SD_CARD;


        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Named by inspection question id and FileType, the same name
            // saveImageToExternalStorage uses for that question. Both methods therefore write and
            // overwrite one shared file.
            File pictureFile = new File(fullPath, inspectionQuestionId + "." + fileType);
            pictureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(image);
            fos.close();


            // the new file (save the local uri to the corrective action temp)
            setUriOfPicInpsectionToTask(correctiveAction, pictureFile);


        } catch (Exception e) {
            Timber.tag("saveToExternalStorage()").e(e.getMessage());
            return false;
        }

        return true;
    }

    public static boolean saveImageLinesAssessmentStorage(byte[] imageBefore, byte[] imageAfter, LinesAssessment linesAssessment) {
        String fullPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath().toString()
                + APP_PATH_SD_CARD;
        File pictureFileBefore = null;
        File pictureFileAfter = null;

        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (imageBefore != null) {
                // Named by the attachment id with a fixed .JPEG extension, whatever the real
                // picture type.
                pictureFileBefore = new File(fullPath, linesAssessment.getTECHPictureBefore() + ".JPEG");
                pictureFileBefore.createNewFile();
                FileOutputStream fos = new FileOutputStream(pictureFileBefore);
                fos.write(imageBefore);
                fos.close();
            }
            if (imageAfter != null) {

                pictureFileAfter = new File(fullPath, linesAssessment.getTECHPictureAfter() + ".JPEG");
                pictureFileAfter.createNewFile();
                FileOutputStream fos = new FileOutputStream(pictureFileAfter);
                fos.write(imageAfter);
                fos.close();

            }
            // The soup is updated only if at least one file was written.
            if (pictureFileBefore != null || pictureFileAfter != null)
                setPictureBeforeAfterLinesAssessment(pictureFileBefore, pictureFileAfter, linesAssessment);


        } catch (Exception e) {
            Timber.tag("saveToExternalStorage()").e(e.getMessage());
            return false;
        }

        return true;

    }

    /**
     * Sets only the paths that were written, so an existing path on the other side is kept, and
     * saves the local record through LinesAssessmentClient.
     */
    public static void setPictureBeforeAfterLinesAssessment(File pathImagaBefore, File pathImageAfter, LinesAssessment linesAssessment) {
        LinesAssessmentLocal linesAssessmentLocal = LinesAssessmentSoupManager.getLocalLineAssessment(linesAssessment);
        if (pathImagaBefore != null)
            linesAssessmentLocal.setUriPictureBefore(pathImagaBefore.getPath());
        if (pathImageAfter != null)
            linesAssessmentLocal.setUriPictureAfter(pathImageAfter.getPath());
        if (pathImageAfter != null || pathImagaBefore != null)
            LinesAssessmentClient.UpdateLinesAssessment(linesAssessmentLocal, true);
    }

}
