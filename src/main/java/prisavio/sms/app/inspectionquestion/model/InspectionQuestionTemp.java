/*
 * Holds an editable copy of one inspection question's values as plain strings. It is filled from
 * an InspectionQuestion, changed through its setters, and read back by
 * InspectionQuestion.getInspectionQuestionFieldsSyncUp. The no-argument constructor leaves every
 * field null.
 */
package prisavio.sms.app.inspectionquestion.model;

public class InspectionQuestionTemp {
    private String score;
    /**
     * Record Id of the question, copied only for non-template questions and null otherwise.
     */
    private String idScore;
    private String question;
    /**
     * Neither constructor fills this; it stays null until setInspectionRoomId is called.
     */
    private String inspectionRoomId;
    private String comment;
    private String uriPhoto;
    private String isCommentMandatory;
    private String isPictureMandatory;

    /**
     * Values copied here come through the question's getters, so they are never null, though they
     * may be "". idScore is the exception, staying null when the template flag is true.
     */
    public InspectionQuestionTemp(InspectionQuestion inspectionQuestion, boolean inspetionQuestionIsTemplate) {
        this.isPictureMandatory =inspectionQuestion.getIsPictureMandatory();
        this.isCommentMandatory =inspectionQuestion.getIsCommentMandatory();
        this.score = inspectionQuestion.getScore();
        this.question = inspectionQuestion.getQuestion();
        if (!inspetionQuestionIsTemplate)
            this.idScore = inspectionQuestion.getId();
        this.comment = inspectionQuestion.getComment();
        this.uriPhoto = inspectionQuestion.getUri();
    }

    public InspectionQuestionTemp() {
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIdScore() {
        return idScore;
    }

    public void setIdScore(String idScore) {
        this.idScore = idScore;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getInspectionRoomId() {
        return inspectionRoomId;
    }

    public void setInspectionRoomId(String inspectionRoomId) {
        this.inspectionRoomId = inspectionRoomId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUriPhoto() {
        return uriPhoto;
    }

    public void setUriPhoto(String uriPhoto) {
        this.uriPhoto = uriPhoto;
    }

    /**
     * The Photo accessors read and write isPictureMandatory, and the Comment pair below uses
     * isCommentMandatory.
     */
    public String getIsPhotoCompulsory() {
        return isPictureMandatory;
    }

    public void setIsPhotoCompulsory(String isPictureMandatory) {
        this.isPictureMandatory = isPictureMandatory;
    }

    public String getIsCommentCompulsory() {
        return isCommentMandatory;
    }

    public void setIsCommentCompulsory(String isCommentMandatory) {
        this.isCommentMandatory = isCommentMandatory;
    }

}
