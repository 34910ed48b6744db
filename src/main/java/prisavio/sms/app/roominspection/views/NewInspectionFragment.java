/*
 * Runs one room-inspection screen, either a new inspection built from a template or an existing
 * inspection loaded from the local soup by its ID. onActivityCreated reads the fragment arguments,
 * has NewInspectionPresenter fill the header through the view callbacks (setRoomName, setTemplate,
 * setServices, setGuideLines), and binds the question list to InspectionQuestionAdapter. Separate
 * picker activities choose the building, floor, room and employee, and their answers come back
 * through onActivityResult into shared fields such as roomId, floorValue and buildingId; an NFC
 * tag can also pick or confirm the room. Save draft and submit both read the adapter's working
 * answers, write one inspection record followed by one record per question, and then pop back to
 * the site operation screen. When the template requires a signature, submit waits for a
 * SignatureData event from SignatureFragment before it finalizes.
 */
package prisavio.sms.app.roominspection.views;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.salesforce.androidsdk.smartstore.ui.SmartStoreInspectorActivity;
import com.salesforce.androidsdk.smartsync.util.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prisavio.sms.app.ISynchronisation;
import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.employee.views.EmployeeActivity;
import prisavio.sms.app.inspectionquestion.Adapters.InspectionQuestionAdapter;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionClient;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionSoupManager;
import prisavio.sms.app.nfc.NFCListener;
import prisavio.sms.app.nfc.NFCManager;
import prisavio.sms.app.nfc.NFCReadListener;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.room.views.AddRoomActivity;
import prisavio.sms.app.room.views.BuildingActivity;
import prisavio.sms.app.room.views.FloorActivity;
import prisavio.sms.app.room.views.RoomActivity;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.model.RoomInspectionLocal;
import prisavio.sms.app.roominspection.presenter.NewInspectionPresenter;
import prisavio.sms.app.roominspection.services.RoomInspectionClient;
import prisavio.sms.app.roominspection.services.RoomInspectionSoupManager;
import prisavio.sms.app.signature.model.SignatureData;
import prisavio.sms.app.signature.view.SignatureFragment;
import prisavio.sms.app.utils.OnAlertCallBack;
import prisavio.sms.app.utils.StringUtils;
import prisavio.sms.app.utils.SystemUtils;

import timber.log.Timber;

/**
 * Serves as the view for NewInspectionPresenter and as both NFC listeners, so presenter results
 * and tag reads arrive directly in this class.
 */
public class NewInspectionFragment
		extends SodexoFragment
		implements INewInspectionFragement, NFCListener, NFCReadListener {

	/**
	 * Argument keys. ARG_SITE_ID and ARG_TEMPLATE_SERVICE are also used as Intent extra keys for
	 * the picker activities, so changing their values changes what those activities receive.
	 */
	public static final String ARG_Template_ID = "templateId";
	public static final String ARG_SITE_ID = "siteId";
	public static final String ARG_TEMPLATE_NAME = "templateName";
	public static final String ARG_TEMPLATE_TARGET_PERCENTAGE = "templateTargetPercentage";
	public static final String ARG_TEMPLATE_SIGNATURE_MANDATORY = "templateSignatureMandatory";
	public static final String ARG_TEMPLATE_GUIDELINE = "templateGuideline";
	public static final String ARG_TEMPLATE_SERVICE = "templateService";
	public static final String ARG_ROOMINSPECTION = "roomInspection";
	@BindView(R.id.rv_inspection_question)
	RecyclerView rvInspectionQuestion;
	@BindView(R.id.sp_floor)
	TextView spFloor;
	@BindView(R.id.sp_room)
	TextView spRoom;
	@BindView(R.id.sp_Building)
	TextView spBuilding;
	@BindView(R.id.tv_inspection_text)
	TextView tvInspectionText;
	@BindView(R.id.tv_template)
	TextView tvTempalte;
	@BindView(R.id.tv_services)
	TextView tvServices;
	@BindView(R.id.textInputLayout_input)
	TextInputLayout textInputLayout;
	@BindView(R.id.btn_addRoom)
	FloatingActionButton btnAddRoom;
	@BindView(R.id.checkbox)
	CheckBox cbxAagreedClient;
	@BindView(R.id.btn_employee)
	Button btnEmployee;
	@BindView(R.id.cancelButton)
	Button btnCancel;
	@BindView(R.id.submitButton)
	Button btnSubmit;
	@BindView(R.id.back_button)
	Button btnSaveBack;
	@BindView(R.id.saveButton)
	Button btnSaveDraft;
	@BindView(R.id.tv_guidelines_value)
	TextView tv_guidelines_value;
	@BindView(R.id.tv_submittedmessage)
	TextView tvSubmittedMessage;
	@BindView(R.id.et_clientName)
	EditText et_clientName;
	/**
	 * Holds the working answer (score, comment, photo) for each question. Submit, save draft and
	 * the comment result all read these answers through getmInspectionQuestionTemps.
	 */
	private InspectionQuestionAdapter adapter;
	/**
	 * True only while the selected room has been matched to a scanned NFC tag. Picking a room by
	 * hand resets it to false, and the value is stored on the record when it is saved.
	 */
	private boolean isNFC = false;
	/**
	 * Null until a room is chosen. A new building or floor sets it to empty text, and because
	 * empty text is not null, the edit branches of the save methods then skip falling back to the
	 * stored room.
	 */
	private String roomId;
	private String siteId;
	private String roomName;
	private String floorValue;
	private String employeeName;
	private String employeeId;
	/**
	 * Client name loaded from the stored inspection. Ticking the checkbox puts this value back
	 * into the field, so text typed before an untick is not restored.
	 */
	private String clientName = "";
	private String buildingName;
	private String buildingId;
	/**
	 * Snapshot of the adapter's working answers, taken again each time the screen saves, submits
	 * or receives a comment result.
	 */
	private List<InspectionQuestionTemp> mInspectionQuestionListTemps;
	/**
	 * Source questions: the template's questions in creation mode, or the questions already
	 * attached to the inspection when an inspection ID is given.
	 */
	private List<InspectionQuestion> mInspectionQuestionList;
	private MainActivity mainActivity;
	NewInspectionPresenter newInspectionPresenter;
	/**
	 * Maps a floor value to its display label and is used to turn picker results into text. It is
	 * loaded once through ISynchronisation in onActivityCreated.
	 */
	private LinkedHashMap<String, String> floorHash;
	/**
	 * Maps building ID to building label for the current site. It is reloaded from
	 * BuildingSoupManager on each room result.
	 */
	private LinkedHashMap<String, String> buildingHash;
	ISynchronisation iSynchronisation;
	private NFCManager nfcManager;
	/**
	 * Stored record being edited. It stays null in creation mode, and only the edit branches read
	 * it.
	 */
	private RoomInspection roomInspection = null;
	private LifecycleRegistry lifecycleRegistry;
	/**
	 * True when the stored inspection's status is "Finalized". The screen is then read-only, and
	 * the adapter receives the same flag.
	 */
	boolean inspectionStatus;
	/**
	 * Static, so all instances share one value. The ad hoc factory sets it to true, and
	 * onActivityCreated overwrites it from the stored record when an existing inspection is
	 * edited.
	 */
	private static boolean isAdHoc;
	private SimpleDateFormat simpleDateFormat;
	/**
	 * Start and end timestamps in the SmartSync TIMESTAMP_FORMAT. The start time is taken when the
	 * screen opens, and the end time only when the inspection is finalized.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Defaults to true for inspections created here, and is replaced by the stored flag when an
	 * existing inspection is loaded.
	 */
	private boolean createdOnAndroid= true;
	private static final String ARG_CREATION_KEY = "inCreation";
	private static final String ARG_SCHEDULE_INSPECTION = "ARGScreenSchedule";
	private String targetPercentage;
	private String signaturePath;
	/**
	 * Static like isAdHoc, so each factory call overwrites it for all instances.
	 */
	private static SystemUtils.Response_Type mResponse_type;

	/**
	 * Builds the ad hoc variant. No schedule argument is stored, so backPressed routes by template
	 * ID or inspection ID rather than to the schedule list.
	 */
	public static NewInspectionFragment newInstance(
			String templateId, String siteId,
			String templateName, String templateService,
			String templateGuideline, String roomInspection,
			boolean inCreationKey, String templateTargetPercentage, String templateSignatureMandatory,
			SystemUtils.Response_Type responseType) {
		NewInspectionFragment fragment = new NewInspectionFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_CREATION_KEY, inCreationKey);
		args.putString(ARG_Template_ID, templateId);
		args.putString(ARG_SITE_ID, siteId);
		args.putString(ARG_TEMPLATE_NAME, templateName);
		args.putString(ARG_TEMPLATE_SERVICE, templateService);
		args.putString(ARG_TEMPLATE_GUIDELINE, templateGuideline);
		args.putString(ARG_ROOMINSPECTION, roomInspection);
		args.putString(ARG_TEMPLATE_TARGET_PERCENTAGE, templateTargetPercentage);
		args.putString(ARG_TEMPLATE_SIGNATURE_MANDATORY, templateSignatureMandatory);
		mResponse_type = responseType;
		// this variant always opens an ad hoc inspection
		isAdHoc = true;
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Same arguments as the ad hoc factory, plus the schedule marker. A non-null marker sends
	 * backPressed to the scheduled inspection list. This factory leaves the static isAdHoc as it
	 * was.
	 */
	public static NewInspectionFragment newInstance(String templateId,
													String siteId,
													String templateName,
													String templateService,
													String roomInspection,
													boolean inCreationKey,
													String argSchedule,
													String templateGuideline,
													String templateTargetPercentage,
													String templateSignatureMandatory,
													SystemUtils.Response_Type responseType) {
		NewInspectionFragment fragment = new NewInspectionFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_CREATION_KEY, inCreationKey);
		args.putString(ARG_Template_ID, templateId);
		args.putString(ARG_SITE_ID, siteId);
		args.putString(ARG_TEMPLATE_NAME, templateName);
		args.putString(ARG_TEMPLATE_SERVICE, templateService);
		args.putString(ARG_ROOMINSPECTION, roomInspection);
		args.putString(ARG_SCHEDULE_INSPECTION, argSchedule);
		args.putString(ARG_TEMPLATE_GUIDELINE, templateGuideline);
		args.putString(ARG_TEMPLATE_TARGET_PERCENTAGE, templateTargetPercentage);
		args.putString(ARG_TEMPLATE_SIGNATURE_MANDATORY, templateSignatureMandatory);
		mResponse_type = responseType;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_new_inspection, container, false);
		// ButterKnife binds the annotated views and the @OnClick methods here. unbinder is not
		// declared in this class, so it comes from SodexoFragment.
		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the site ID from the arguments. Every soup query and picker intent below uses it.
		siteId = getSiteId();
		this.mainActivity = (MainActivity) this.getActivity();
		lifecycleRegistry = new LifecycleRegistry(this);
		// The cast relies on the SmartSync TIMESTAMP_FORMAT constant being a SimpleDateFormat
		// instance.
		simpleDateFormat = (SimpleDateFormat) Constants.TIMESTAMP_FORMAT;
			// The floor map is cached in the "MyVariables" preferences under "My_map". On first
			// use the picklist from RoomSoupManager is saved through the activity and then read
			// back, so floorHash comes from the same loadMap path in both cases.
			SharedPreferences sharedPreferences = this.getActivity().getApplicationContext().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
			if(sharedPreferences.contains("My_map")){
				floorHash = iSynchronisation.loadMap();
			}else{
				iSynchronisation.saveMap(RoomSoupManager.getFloorPickList());
				floorHash = iSynchronisation.loadMap();
			}
			// The client name field stays disabled unless the agreed-client box is ticked.
			et_clientName.setEnabled(false);
		// The presenter must exist before either populate call below, because it reports back
		// through this fragment's view methods.
		this.newInspectionPresenter = new NewInspectionPresenter(this);
		startTime = simpleDateFormat.format(new Date());
		// Edit path: load the stored inspection named by the inspection argument and restore its
		// checkbox, NFC flag, signature path, client name, employee and status.
		if (isInCreation()==false){
			roomInspection = RoomInspectionSoupManager.getOneRoomInspectionFromSoup(getArgRoominspection());
			cbxAagreedClient.setChecked(Boolean.parseBoolean(roomInspection.getAgreedClient()));
			isNFC= Boolean.valueOf(roomInspection.getNFC());
			signaturePath=roomInspection.getSignaturePath();
			try {
				// Flags are stored as text. A value that fails here is only logged, and isAdHoc
				// and createdOnAndroid keep their previous values.
				isAdHoc = Boolean.valueOf(roomInspection.getAdhocInspection());
				createdOnAndroid = Boolean.valueOf(roomInspection.getCreatedOnAndroid());
			}catch (Exception e){
				e.printStackTrace();
			}
			if (!cbxAagreedClient.isChecked()) {
				et_clientName.setEnabled(false);
			} else {
				et_clientName.setEnabled(true);
			}
			clientName = roomInspection.getClientName();
			et_clientName.setText(roomInspection.getClientName());
				tvInspectionText.setText(roomInspection.getNAME());
				employeeId=roomInspection.getSiteEmployeId() ;
				// Keeps the original start time when the record has one, so reopening an
				// inspection does not reset when it started.
				if (roomInspection.getInspectionStartDateTime()!=null && !roomInspection.getInspectionStartDateTime().isEmpty()){
					startTime= roomInspection.getInspectionStartDateTime() ;
				}
				// Chooses the employee label. For an ID starting with "local_", only the temporary
				// name is used; otherwise the temporary name wins over the stored employee name.
				// For example, temporary "" and employee name "Ann" show "Ann", and if both are
				// empty the select label is shown.
				if (employeeId!=null){
				    if (employeeId.startsWith("local_")){
						if (roomInspection.getSiteEmployeNameTemporary().equals("")){
							btnEmployee.setText(getString(R.string.select)) ;
						}else{
							btnEmployee.setText(roomInspection.getSiteEmployeNameTemporary()) ;
							employeeName = roomInspection.getSiteEmployeNameTemporary();
						}
				    }
				    if (!employeeId.startsWith("local_")){
						if (roomInspection.getSiteEmployeNameTemporary().equals("")){
							if (roomInspection.getEmployeeName().equals("")){
								btnEmployee.setText(getString(R.string.select)) ;
							}else{
								btnEmployee.setText(roomInspection.getEmployeeName()) ;
								employeeName = roomInspection.getEmployeeName();
							}
						}else{
							btnEmployee.setText(roomInspection.getSiteEmployeNameTemporary()) ;
							employeeName = roomInspection.getSiteEmployeNameTemporary();
						}
				    }
				}
				// A finalized inspection becomes read-only: saving and submitting are hidden, the
				// pickers, checkbox and client field are disabled and greyed, and Cancel becomes
				// Back.
				inspectionStatus = roomInspection.getSTATUS().equals("Finalized");
				if(inspectionStatus){
					tvSubmittedMessage.setVisibility(View.VISIBLE);
					btnSaveBack.setVisibility(View.GONE);
					btnSaveDraft.setVisibility(View.GONE);
					btnSubmit.setVisibility(View.GONE);
					spFloor.setEnabled(false);
					spRoom.setEnabled(false);
					spBuilding.setEnabled(false);
					cbxAagreedClient.setEnabled(false);
					et_clientName.setEnabled(false);
					btnEmployee.setEnabled(false);
					spFloor.setTextColor(getResources().getColor(R.color.colorGray));
					spRoom.setTextColor(getResources().getColor(R.color.colorGray));
					spBuilding.setTextColor(getResources().getColor(R.color.colorGray));
					btnEmployee.setTextColor(getResources().getColor(R.color.colorGray));
					btnAddRoom.setVisibility(View.GONE);
					btnCancel.setText(R.string.back_button);
					// This listener replaces the one ButterKnife bound to onBackClick, so a
					// finalized inspection returns by template ID or inspection ID and never takes
					// the schedule route in backPressed.
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (getTemplateID()!=null) {
								goBackToTemplateOperationFragment();
							}
							if (getArgRoominspection()!=null) {
								goBackToRoomInspectionViewFragment();
							}
						}
					});
				}
				// Asks the presenter to show the stored room, or the stored building and floor
				// when there is no room. The answer comes back through setRoomName.
				newInspectionPresenter.populateAddedRoomInspection(siteId, roomInspection.getROOM(), getArgTemplateName(), getArgTemplateService(), getArgTemplateGuideline(),roomInspection.getSpecificBuilding(),roomInspection.getSpecificBuildingId(),roomInspection.getSpecificFloor());
		} else {
				// Creation path: only the template header is filled, and no location is
				// preselected.
				newInspectionPresenter.populateInformationNewInspection(siteId,getArgTemplateName(),getArgTemplateGuideline(),getArgTemplateService(),"");
		}
			if (getArgRoominspection() == null) {
				mInspectionQuestionList = InspectionQuestionSoupManager.getInspectionQuestionFromSoup(getTemplateID());
			} else {
				mInspectionQuestionList = InspectionQuestionSoupManager.getInspectionQuestionOfRoomInspectionFromSoup(getArgRoominspection());
			}
		// The adapter receives the creation and read-only flags, which decide how the question
		// rows behave.
		this.adapter = new InspectionQuestionAdapter(getActivity(), mInspectionQuestionList,isInCreation(),inspectionStatus);
		this.rvInspectionQuestion.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Nested scrolling is turned off so the list scrolls with the enclosing layout instead of
		// on its own.
		this.rvInspectionQuestion.setNestedScrollingEnabled(false);
		this.rvInspectionQuestion.setAdapter(adapter);
		// Opens the room picker, narrowed by whatever is already chosen. For example, with
		// building B and no floor it sends the site ID and "B"; with a floor and no building it
		// sends the site ID and the floor; with both it sends all three.
		this.spRoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					Intent intent = new Intent(getActivity(), RoomActivity.class);
					if (buildingName !=null) {
						intent.putExtra(ARG_SITE_ID, siteId);
						intent.putExtra("buildingId", buildingId);
					}
					if (roomName==null){
						intent.putExtra(ARG_SITE_ID, siteId);
					}
					if (floorValue !=null && buildingId==null) {
						intent.putExtra(ARG_SITE_ID, siteId);
						intent.putExtra("floor", floorValue);
					}
					if (floorValue !=null && buildingId!=null) {
						intent.putExtra("buildingId", buildingId);
						intent.putExtra("floor", floorValue);
						intent.putExtra(ARG_SITE_ID, siteId);
					}
				startActivityForResult(intent, SodexoConstantes.REQUEST_ROOM);
				}
		});
			// The building picker only needs the site. Its result clears the floor and room.
			this.spBuilding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), BuildingActivity.class);
					intent.putExtra(ARG_SITE_ID, siteId);
					startActivityForResult(intent, SodexoConstantes.REQUEST_BUILDING);
				}
			});
			// Passes the current building ID, which may be null, together with the site so the
			// floor list can follow the chosen building.
			this.spFloor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), FloorActivity.class);
					intent.putExtra("buildingId", buildingId);
					intent.putExtra(ARG_SITE_ID, siteId);
					startActivityForResult(intent, SodexoConstantes.REQUEST_FLOOR);
				}
			});
			// The template service goes with the site ID so the employee picker can use it.
			this.btnEmployee.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = new Intent(getActivity(), EmployeeActivity.class);
					intent.putExtra(ARG_TEMPLATE_SERVICE, getArgTemplateService());
					intent.putExtra(ARG_SITE_ID, siteId);

					startActivityForResult(intent, SodexoConstantes.REQUEST_EMPLOYEE);
					}
					});
			// Ticking the box restores the stored client name. Unticking it empties and locks the
			// field, so an unticked save records an empty client name.
			this.cbxAagreedClient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						et_clientName.setEnabled(true);
						et_clientName.setText(clientName);
					} else {
						et_clientName.setText("");
						et_clientName.setEnabled(false);
					}
				}
			});
			// Passes this fragment to MainActivity.
			mainActivity.setIntentResult(this);
			nfcManager = new NFCManager(getActivity(), this);
			// The NFC manager observes the fragment lifecycle, and tag results come back through
			// onNFCPresent and onNFCMissing.
			getLifecycle().addObserver(nfcManager);
	}

	@OnClick(R.id.saveButton)
	public void onSaveDraft(){
		mInspectionQuestionListTemps = adapter.getmInspectionQuestionTemps();
			insertInspectionRoomScheduled();
	}
	@OnClick(R.id.submitButton)
	public void onSubmit() {
			mInspectionQuestionListTemps = adapter.getmInspectionQuestionTemps();
			List<String> unscoredQuestions = new ArrayList<>();
		 boolean checkScore = true;
		 boolean checkComment = true;
		 boolean checkPhoto =true;
			// Question numbers are collected from 1. For example, scores "", "3", "" give the list
			// [1, 3], which is appended to the toast text.
			for (int i = 0; i < mInspectionQuestionListTemps.size(); i++) {
				if (mInspectionQuestionListTemps.get(i).getScore().equals("")) {
					 unscoredQuestions.add(String.valueOf(i + 1));
					checkScore = false;
				}else{
					// if score is "N/A", photo and comment are not required
					if(!mInspectionQuestionListTemps.get(i).getScore().equals("N/A")) {
						if (mInspectionQuestionListTemps.get(i).getIsPhotoCompulsory() != null && mInspectionQuestionListTemps.get(i).getIsPhotoCompulsory().equals("true") && mInspectionQuestionListTemps.get(i).getUriPhoto().equals("")) {
							checkPhoto = false;
						}
						if (mInspectionQuestionListTemps.get(i).getIsCommentCompulsory() != null && mInspectionQuestionListTemps.get(i).getIsCommentCompulsory().equals("true")&& mInspectionQuestionListTemps.get(i).getComment().equals("")) {
							checkComment = false;
						}
					}
				}
			}
				// Missing scores are reported first. Only when every question is scored is the
				// photo and comment message shown instead.
				if (!checkScore) {
					Toast.makeText(getContext(), getString(R.string.select_score_before_save)+(unscoredQuestions.toString()), Toast.LENGTH_LONG).show();
				}
				else if (!checkComment || !checkPhoto ) {

					int errorColor=getResources().getColor(R.color.colorRed );
					String text= getString(R.string.text_photo_compulsory);
					SpannableString ss=  new SpannableString(text);
					// Only the circled i character in the message is coloured red, one character
					// starting at its index, so the message text must contain that character.
					int iconIndex=text.indexOf("\u24d8");
					ss.setSpan(new ForegroundColorSpan(errorColor), iconIndex, iconIndex+1,0);
					Toast.makeText(getContext(),ss,Toast.LENGTH_LONG).show();
				}  else {
					// A signature is required only when the template flag reads "true" in any
					// letter case. Otherwise the inspection is finalized at once.
					if(!TextUtils.isEmpty(getArgTemplateSignatureMandatory()) && getArgTemplateSignatureMandatory().equalsIgnoreCase("true") ) {
						SystemUtils.showAlert(getString(R.string.sign_alert), getString(R.string.sign_message), getActivity(), new OnAlertCallBack() {
							@Override
							public void OnAlertOkListener() {
								onSignatureMandatory();
							}
						});
					}else {
						insertInspctionRoomFinalized();
					}
				}
	}

	@OnClick(R.id.cancelButton)
	public void onBackClick() {
		backPressed();
	}
	@OnClick(R.id.back_button)
	public void OnCancelClick() {
		backPressed();
	}

	@Override
	public void populateInspectionQuetionList(List<InspectionQuestion> inspectionTemplatesList) {
		int currentSize = adapter.getItemCount();
		Timber.d("Size of the InspectionQuestion List: %s", inspectionTemplatesList.size());
		mInspectionQuestionList.addAll(inspectionTemplatesList);
		adapter.notifyItemRangeInserted(currentSize, inspectionTemplatesList.size());
	}

	@Override
	public String getInspectionQuestionIdFromList(int position) {
		InspectionQuestion insertedQuestion = mInspectionQuestionList.get(position);
		return insertedQuestion != null ? insertedQuestion.getObjectId() : null;
	}

	/**
	 * Writes the inspection as "Finalized" and then its answers. The edit branch reuses the stored
	 * ID, template and name; the creation branch uses a new offline ID and name from StringUtils.
	 * In both branches the record is saved before its questions, and the screen then returns to
	 * the site operation screen.
	 */
	private void insertInspctionRoomFinalized() {
		RoomInspectionLocal inspectionRoomLocal = new RoomInspectionLocal();
		// The end time is only recorded here, at the moment of finalizing.
		endTime = simpleDateFormat.format(new Date());
		if (isInCreation()==false){
				// With no room picked in this session, the stored room is used. A room cleared to
				// empty text by a building or floor change is not replaced by the stored one.
				if (roomId == null) {
					roomId = roomInspection.getROOM();
				}
			Room room = RoomSoupManager.getOneRoomFromSoup(roomId);
			Date date = Calendar.getInstance().getTime();
			// today's date as year-month-day
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(date);
				inspectionRoomLocal.setStartDate(today);
				inspectionRoomLocal.setEndDate(today);
			inspectionRoomLocal.setInspectionStarted(String.valueOf(true));
			inspectionRoomLocal.setSiteId(siteId);
			inspectionRoomLocal.setInspectionTemplateId(roomInspection.getInspectionTemplate());
			inspectionRoomLocal.setId(roomInspection.getID());
				inspectionRoomLocal.setAgreedClient(String.valueOf(cbxAagreedClient.isChecked()));
				inspectionRoomLocal.setClientName(et_clientName.getText().toString().trim());
			inspectionRoomLocal.setTargetPercentage(getArgTemplateTargetPercentage());
			inspectionRoomLocal.setSubmittedOnAndroid(String.valueOf(true));
			inspectionRoomLocal.setAdhocInspection(String.valueOf(isAdHoc));
			inspectionRoomLocal.setCreatedOnAndroid(String.valueOf(createdOnAndroid));
			inspectionRoomLocal.setStartTime(startTime);
			inspectionRoomLocal.setEndTime(endTime);
			inspectionRoomLocal.setSiteEmployeeId(employeeId);
				if (employeeName!= null){
					inspectionRoomLocal.setSiteEmployeeNameTemps(employeeName);
				}
				inspectionRoomLocal.setStatus("Finalized");
			inspectionRoomLocal.setName(roomInspection.getName());
			inspectionRoomLocal.setNfc(isNFC);
			if (!TextUtils.isEmpty(signaturePath)){
				inspectionRoomLocal.setSignaturePath(signaturePath);
			}
			// A room found in the soup ties the record and its questions to that room. Building
			// and floor are then not written.
			if (room != null) {
				inspectionRoomLocal.setRoomId(room.getID());
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(roomInspection.getID(), room, null, null,true);
				goBackToSiteOperationFragment();
			}
			// Without a room, the building and floor are stored only when they are set and are not
			// the "none" label. The raw building ID and floor value are still passed on to the
			// questions.
			if (room == null) {
				if (buildingName!= null && !buildingName.equalsIgnoreCase("") && !buildingName.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setBuildingName(buildingName);
					inspectionRoomLocal.setBuildingId(buildingId);
				}
				if (floorValue != null && !floorValue.equalsIgnoreCase("") && !floorValue.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setFloor(floorValue);
				}
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(roomInspection.getID(), null, buildingId, floorValue,true);
				goBackToSiteOperationFragment();
			}
		}
		else if (isInCreation()){
			Room room = null;
			Date date = Calendar.getInstance().getTime();
			// today's date as year-month-day
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(date);
			// Both the inspection record and every question saved below use this offline ID, which
			// links them.
			String id_local = StringUtils.getIdOffline();
			if (roomId != null){
				room = RoomSoupManager.getOneRoomFromSoup(roomId);
			}
			inspectionRoomLocal.setInspectionTemplateId(getTemplateID());
			inspectionRoomLocal.setSiteId(siteId);
			inspectionRoomLocal.setSiteEmployeeId(employeeId);
			if (employeeName!= null){
				inspectionRoomLocal.setSiteEmployeeNameTemps(employeeName);
			}
			inspectionRoomLocal.setInspectionTemplateId(getTemplateID());
			inspectionRoomLocal.setId(id_local);
			inspectionRoomLocal.setStatus("Finalized");
			inspectionRoomLocal.setStartDate(today);
			inspectionRoomLocal.setInspectionStarted(String.valueOf(true));
			inspectionRoomLocal.setEndDate(today);
			inspectionRoomLocal.setName(StringUtils.getNameOffline());
			inspectionRoomLocal.setAgreedClient(String.valueOf(cbxAagreedClient.isChecked()));
			inspectionRoomLocal.setClientName(et_clientName.getText().toString().trim());
			inspectionRoomLocal.setTargetPercentage(getArgTemplateTargetPercentage());
			inspectionRoomLocal.setAdhocInspection(String.valueOf(isAdHoc));
			inspectionRoomLocal.setCreatedOnAndroid(String.valueOf(createdOnAndroid));
			inspectionRoomLocal.setSubmittedOnAndroid(String.valueOf(true));
			inspectionRoomLocal.setNfc(isNFC);
			if (!TextUtils.isEmpty(signaturePath)){
				inspectionRoomLocal.setSignaturePath(signaturePath);
			}

			inspectionRoomLocal.setStartTime(startTime);
			inspectionRoomLocal.setEndTime(endTime);
			if (room==null){
				if (buildingName!= null && !buildingName.equalsIgnoreCase("") && !buildingName.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setBuildingName(buildingName);
					inspectionRoomLocal.setBuildingId(buildingId);
				}
				if (floorValue != null && !floorValue.equalsIgnoreCase("") && !floorValue.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setFloor(floorValue);
				}
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(id_local, null, buildingId, floorValue,true);
				goBackToSiteOperationFragment();
			}
			if (room!=null){
				inspectionRoomLocal.setRoomId(room.getID());
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(id_local, room, null, null,true);
				goBackToSiteOperationFragment();
			}
		}
	}

	/**
	 * Same flow as finalizing, but with status "Scheduled". No end time or submitted flag is set,
	 * and the questions are saved with finalized set to false.
	 */
	private void insertInspectionRoomScheduled() {
		RoomInspectionLocal inspectionRoomLocal = new RoomInspectionLocal();
		if (isInCreation()==false){
				// As in the finalize path, the stored room is used only when roomId is still null.
				if (roomId == null) {
					roomId = roomInspection.getROOM();
				}
			Room room = RoomSoupManager.getOneRoomFromSoup(roomId);
			Date date = Calendar.getInstance().getTime();
			// today's date as year-month-day
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(date);
			inspectionRoomLocal.setSiteEmployeeId(employeeId);
			if (employeeName!= null){
				inspectionRoomLocal.setSiteEmployeeNameTemps(employeeName);
			}
				inspectionRoomLocal.setAgreedClient(String.valueOf(cbxAagreedClient.isChecked()));
				inspectionRoomLocal.setClientName(et_clientName.getText().toString().trim());
				inspectionRoomLocal.setTargetPercentage(getArgTemplateTargetPercentage());
				inspectionRoomLocal.setStartDate(today);
				inspectionRoomLocal.setEndDate(today);
				inspectionRoomLocal.setInspectionStarted(String.valueOf(true));
			inspectionRoomLocal.setSiteId(siteId);
			inspectionRoomLocal.setInspectionTemplateId(roomInspection.getInspectionTemplate());
			inspectionRoomLocal.setId(roomInspection.getID());
			inspectionRoomLocal.setStatus("Scheduled");
			inspectionRoomLocal.setName(roomInspection.getName());
			inspectionRoomLocal.setAdhocInspection(String.valueOf(isAdHoc));
			inspectionRoomLocal.setCreatedOnAndroid(String.valueOf(createdOnAndroid));
			inspectionRoomLocal.setStartTime(startTime);
			inspectionRoomLocal.setNfc(isNFC);
			if (!TextUtils.isEmpty(signaturePath)){
				inspectionRoomLocal.setSignaturePath(signaturePath);
			}
			if (room==null){
				if (buildingName!= null && !buildingName.equalsIgnoreCase("") && !buildingName.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setBuildingName(buildingName);
					inspectionRoomLocal.setBuildingId(buildingId);
				}
				if (floorValue != null && !floorValue.equalsIgnoreCase("") && !floorValue.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setFloor(floorValue);
				}
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(roomInspection.getID(), null, buildingId, floorValue,false);
				goBackToSiteOperationFragment();
			}
			if (room!=null){
				inspectionRoomLocal.setRoomId(room.getID());
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(roomInspection.getID(), room, null, null,false);
				goBackToSiteOperationFragment();
			}
		}
		else if (isInCreation()){
			Room room = null;
			Date date = Calendar.getInstance().getTime();
			// today's date as year-month-day
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(date);
			// A new offline ID is created on every draft save in creation mode.
			String id_local = StringUtils.getIdOffline();
			if (roomId != null){
				room = RoomSoupManager.getOneRoomFromSoup(roomId);
			}

				inspectionRoomLocal.setAgreedClient(String.valueOf(cbxAagreedClient.isChecked()));
				inspectionRoomLocal.setClientName(et_clientName.getText().toString().trim());
				inspectionRoomLocal.setTargetPercentage(getArgTemplateTargetPercentage());
				inspectionRoomLocal.setStartTime(startTime);
				inspectionRoomLocal.setInspectionTemplateId(getTemplateID());
			inspectionRoomLocal.setSiteId(siteId);
			inspectionRoomLocal.setInspectionTemplateId(getTemplateID());
			inspectionRoomLocal.setId(id_local);
			inspectionRoomLocal.setStatus("Scheduled");
			if (employeeName!= null){
				inspectionRoomLocal.setSiteEmployeeNameTemps(employeeName);
			}
			inspectionRoomLocal.setSiteEmployeeId(employeeId);
				inspectionRoomLocal.setStartDate(today);
				inspectionRoomLocal.setInspectionStarted(String.valueOf(true));
				inspectionRoomLocal.setEndDate(today);
			inspectionRoomLocal.setName(StringUtils.getNameOffline());
			inspectionRoomLocal.setAdhocInspection(String.valueOf(isAdHoc));
			inspectionRoomLocal.setCreatedOnAndroid(String.valueOf(createdOnAndroid));
			inspectionRoomLocal.setNfc(isNFC);
			if (!TextUtils.isEmpty(signaturePath)){
				inspectionRoomLocal.setSignaturePath(signaturePath);
			}
			if (room==null){
				if (buildingName!= null && !buildingName.equalsIgnoreCase("") && !buildingName.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setBuildingName(buildingName);
					inspectionRoomLocal.setBuildingId(buildingId);
				}
				if (floorValue != null && !floorValue.equalsIgnoreCase("") && !floorValue.equalsIgnoreCase(getString(R.string.none))) {
					inspectionRoomLocal.setFloor(floorValue);
				}
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(id_local, null, buildingId, floorValue,false);
				goBackToSiteOperationFragment();
			}
			if (room!=null){
				inspectionRoomLocal.setRoomId(room.getID());
				doInsertInspectionRoom(inspectionRoomLocal, isInCreation());
				insertInspectionQuestion(id_local, room, null, null,false);
				goBackToSiteOperationFragment();
			}
		}
	}

	/**
	 * Stamps each working answer with the inspection ID and saves it together with either the room
	 * or the building and floor, plus the finalized flag and site ID. The answers are re-read from
	 * the adapter so the latest edits are saved.
	 */
	private void insertInspectionQuestion(String inspectionRoomId, Room room, String building, String floor,boolean finalized) {
		mInspectionQuestionListTemps = adapter.getmInspectionQuestionTemps();
		InspectionQuestionClient client = new InspectionQuestionClient(getActivity());
		for (int i = 0; i < mInspectionQuestionListTemps.size(); i++) {
			mInspectionQuestionListTemps.get(i).setInspectionRoomId(inspectionRoomId);
			client.saveInspectionQuestion(getActivity(), mInspectionQuestionListTemps.get(i),room,building,floor,finalized,siteId);
			Log.d("message",mInspectionQuestionListTemps.get(i).toString());
		}
	}

	/**
	 * Saves one inspection record through RoomInspectionClient and passes the creation flag along.
	 */
	private void doInsertInspectionRoom(RoomInspectionLocal inspectionRoomLocal, boolean isCreation) {
		RoomInspectionClient client = new RoomInspectionClient(getActivity());
		client.saveRoomInspection(inspectionRoomLocal, isCreation);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SodexoConstantes.REQUEST_COMMENT){
			String mComment = data.getExtras().getString("COMMENT");
			String mPosition = data.getExtras().getString("POSITION");
			String mPhoto = data.getExtras().getString("URI");
			// The row position comes back as text and indexes the adapter's working answers.
			// notifyDataSetChanged then redraws the row with its new comment and photo.
			int index = Integer.parseInt(mPosition);
			mInspectionQuestionListTemps = adapter.getmInspectionQuestionTemps();
			mInspectionQuestionListTemps.get(index).setComment(mComment);
			mInspectionQuestionListTemps.get(index).setUriPhoto(mPhoto);
			adapter.notifyDataSetChanged();
		}
		if (resultCode == SodexoConstantes.REQUEST_BUILDING) {
			buildingId = data.getExtras().getString("buildingIdActivity");
			buildingName = data.getExtras().getString("buildingNAme");
			// A new building invalidates the earlier room and floor, so both are cleared and their
			// labels reset.
			roomId="";
			roomName=null;
			floorValue=null;
			// An empty building ID means no building was chosen, and the select label is shown.
			if (buildingId.equals("")) {
				spBuilding.setText(getString(R.string.select));
			}else {
				spBuilding.setText(buildingName);
			}
			spRoom.setText(getString(R.string.select));
			spFloor.setText(getString(R.string.select));
		}
		if (resultCode == SodexoConstantes.REQUEST_ROOM) {
			roomId = data.getExtras().getString("roomIdActivity");
			roomName = data.getExtras().getString("roomNAme");
			floorValue = data.getExtras().getString("floor");
			buildingId = data.getExtras().getString("buildingIdActivity");
			buildingName = data.getExtras().getString("buildingNAme");
			buildingHash = BuildingSoupManager.getBuilding(siteId);
			// An empty room ID resets all three location labels.
			if (roomId.equals("")) {
				spRoom.setText(getString(R.string.select));
				spFloor.setText(getString(R.string.select));
				spBuilding.setText(getString(R.string.select));
			} else {
				// A room picked by hand is no longer confirmed by NFC until a matching tag is
				// read.
				isNFC=false;
				spFloor.setText(floorHash.get(floorValue));
				spBuilding.setText(buildingHash.get(buildingId));
				// Long room names are cut to 20 characters for display. For example, a
				// 25-character name shows only its first 20; the full name stays in roomName.
				if (roomName.length() > 20)
					spRoom.setText(roomName.subSequence(0, 20));
				else {
					spRoom.setText(roomName);
				}
			}
		}
		// A newly added room fills the same labels as a picked one, but buildingName is not
		// updated here.
		if (resultCode == SodexoConstantes.REQUEST_ROOM_ADD) {
			roomId = data.getExtras().getString("roomIdActivity");
			roomName = data.getExtras().getString("roomNAme");
			floorValue = data.getExtras().getString("floor");
			buildingId = data.getExtras().getString("buildingIdActivity");
			buildingHash = BuildingSoupManager.getBuilding(siteId);
			spFloor.setText(floorHash.get(floorValue));
			spBuilding.setText(buildingHash.get(buildingId));
			if (roomName.length() > 20)
				spRoom.setText(roomName.subSequence(0, 20));
			else
				spRoom.setText(roomName);
		}
		// The "none" floor shows the select label, and the room is cleared.
		if (resultCode == SodexoConstantes.REQUEST_FLOOR) {
			floorValue = data.getExtras().getString("floor");
			roomId="";
			roomName=null;
			// The floor value is compared with the localized "none" label before it is looked up
			// in floorHash.
			if(floorValue.equals(getString(R.string.none))){
				spFloor.setText(getString(R.string.select));
			}else {
				spFloor.setText(floorHash.get(floorValue));
			}
			spRoom.setText(getString(R.string.select));
		}
		if (resultCode == SodexoConstantes.REQUEST_EMPLOYEE) {
			employeeId = data.getExtras().getString("siteEmployeId");
			employeeName = data.getExtras().getString("siteEmployeName");
			// An empty employee name puts the select label back on the button, while the returned
			// ID is still kept.
			if (employeeName.equals("")) {
				btnEmployee.setText(getString(R.string.select));
			} else {
				btnEmployee.setText(employeeName);
			}
		}
	}

	public void goBackToSiteOperationFragment() {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		// Flag 0 pops every entry above the entry named "tagSiteOperationFragment", leaving that
		// screen on top.
		manager.popBackStack("tagSiteOperationFragment", 0);
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.commit();
	}

	public void goBackToTemplateOperationFragment() {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		manager.popBackStack("tagTemplateFragment", 10);
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.commit();
	}

	public void goBackToRoomInspectionViewFragment() {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		manager.popBackStack("To_ALL_RoomInspectionFragment", 10);
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.commit();
	}
	public void goBackToRoomInspectionScheduleFragment() {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		manager.popBackStack("To_RoomInspectionFragment", 10);
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.commit();
	}

	@OnClick(R.id.btn_addRoom)
	public void showEditDialog() {
		Intent intent = new Intent(getActivity(), AddRoomActivity.class);
		intent.putExtra(ARG_SITE_ID, siteId);
		startActivityForResult(intent, SodexoConstantes.REQUEST_ROOM_ADD);

	}
	@Override
		public void setRoomName(Room room,  LinkedHashMap<String, String> floorHash,LinkedHashMap<String, String> buildingHash,String buildingName ,String buildingId,String floorValue) {
		if (room != null){
			spFloor.setText(floorHash.get(room.getFloorPicList()));
			spBuilding.setText(buildingHash.get(room.getBuilding()));
			spRoom.setText(room.getName());
			roomId = room.getID();
		} else {
			if (buildingName!= null && !buildingName.equalsIgnoreCase("") && !buildingName.equalsIgnoreCase(getString(R.string.none))) {
				spBuilding.setText(buildingName);
				this.buildingId = buildingId;
				this.buildingName = buildingName;
			}
			if (floorValue != null && !floorValue.equalsIgnoreCase("")) {
				// This floor text is shown as given and not looked up in floorHash, unlike the
				// floor picker result.
				spFloor.setText(floorValue);
				this.floorValue = floorValue;
			}
		}
	}
	@Override
	public void setTemplate(String templateValue) {
		// A null value leaves the layout's current text in place. The same applies to setServices
		// and setGuideLines.
		if (templateValue != null) {
			tvTempalte.setText(templateValue);
		}
	}
	@Override
	public void setServices(String serviceName) {
		if (serviceName != null) {
			tvServices.setText(serviceName);
		}
	}
	@Override
	public void setGuideLines(String guideLines) {
		if (guideLines != null) {
			tv_guidelines_value.setText(guideLines);
		}
	}
	/**
	 * Left empty: this screen shows assets, rooms, buildings and floors only through the pickers.
	 */
	@Override
	public void setAsset(List<String> assets) {
	}
	@Override
	public void setRoom(List<String> rooms, List<Room> roomAsset) {
	}
	@Override
	public void setBuilding(LinkedHashMap<String, String> buildings) {
	}
	@Override
	public void setFloor(LinkedHashMap<String, String> floors) {
	}
	@OnClick(R.id.tv_status)
	public void startInspector(){
		Intent intent= new Intent(getContext(), SmartStoreInspectorActivity.class);
		getContext().startActivity(intent);
	}
	/**
	 * Both factories always set arguments, so getArguments is non-null for fragments built through
	 * them.
	 */
	private String getTemplateID() {
		return (getArguments().getString(ARG_Template_ID));
	}
	private String getSiteId() {
		return (getArguments().getString(ARG_SITE_ID));
	}
    private String getArgTemplateName() {
        return (getArguments().getString(ARG_TEMPLATE_NAME));
    }
    private String getArgTemplateGuideline() {
        return (getArguments().getString(ARG_TEMPLATE_GUIDELINE));
    }
	private String getArgTemplateService() {
		return (getArguments().getString(ARG_TEMPLATE_SERVICE));
	}
	private boolean isInCreation() {
		return (getArguments().getBoolean(ARG_CREATION_KEY));
	}

	private String getArgRoominspection() {
		return (getArguments().getString(ARG_ROOMINSPECTION));
	}
	private String getArgScheduleInspection() {
		return (getArguments().getString(ARG_SCHEDULE_INSPECTION));
	}
	private String getArgTemplateTargetPercentage() {
		return (getArguments().getString(ARG_TEMPLATE_TARGET_PERCENTAGE));
	}
	private String getArgTemplateSignatureMandatory() {
		return (getArguments().getString(ARG_TEMPLATE_SIGNATURE_MANDATORY));
	}
	/**
	 * Shows a room error dialog. Its OK button only closes the dialog.
	 */
	public void onWrongRoomSelectedClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(this.getString(R.string.dialog_error_room));
		builder.setMessage(this.getString(R.string.dialog_error_writing_room));
		builder.setPositiveButton(this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	public void backPressed() {
			// Without the schedule marker, the screen returns to the template screen or the
			// inspection list. When both a template ID and an inspection ID are set, both pops run
			// in that order.
			if (getArgScheduleInspection()==null){
				if (getTemplateID()!=null) {
					goBackToTemplateOperationFragment();
				}
				if (getArgRoominspection()!=null) {
					goBackToRoomInspectionViewFragment();
				}
			}else{
				goBackToRoomInspectionScheduleFragment();
			}
	}

	private void onSignatureMandatory() {
		// Passes any earlier signature path to the signature screen. Its result comes back as a
		// SignatureData event handled in onMessage.
		SignatureFragment signatureFragment = SignatureFragment.newInstance(new ArrayList<>(), "", signaturePath);
		FragmentTransaction transaction = Objects.requireNonNull(this.getActivity()).getSupportFragmentManager().beginTransaction();
		// The signature screen is added on top with a back stack entry, so going back returns to
		// this inspection. Committing with state loss allows the commit even after the activity
		// has saved its state.
		transaction.add(R.id.content_frame, signatureFragment, "tagSignatureFragment");
		transaction.addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The activity must implement ISynchronisation. onAttach runs before onActivityCreated,
		// where the floor map is loaded through it.
		this.iSynchronisation = (ISynchronisation) getActivity();

	}

	@Override
	public void onNFCMissing() {
		isNFC=false;
	}

	@Override
	public void onNFCPresent(String message) {
		if ((roomId==null || roomId.equals("")) && (message!=null && !message.equals(""))) {
			isNFC=true;
			newInspectionPresenter.populateRoomFromNFC(message,siteId);
		}else if (message!=null && !message.equals("")){
			if (roomId.equals(message)){
				isNFC=true;
			}else {
			isNFC=false;
				SystemUtils.showAlert(getString(R.string.nfc_alert_title), getString(R.string.nfc_alert), getActivity());
			}
		}else {
			isNFC=false;
		}
	}

	@Override
	public void onNFCRead(Intent data) {
		// Hands the raw tag intent to the NFC manager, which answers through onNFCPresent or
		// onNFCMissing.
		nfcManager.getIntent(data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The registry is moved to RESUMED by hand, since nothing else drives it.
		lifecycleRegistry.markState(Lifecycle.State.RESUMED);
		// onResume can run again without onStop in between, so the check avoids registering twice.
		// Registration also delivers any pending sticky SignatureData.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	// Called when a SignatureData event is posted
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessage(SignatureData details) {
		// Events keyed "Back" are ignored. Any other event either finalizes with the returned
		// signature path or, when the path is empty, asks again. The sticky event is removed after
		// handling so it is not delivered again on the next registration.
		if (!details.getKey().equals("Back")) {
			if(!details.getmPath().equals("")){
				signaturePath=details.getmPath();
				insertInspctionRoomFinalized();
			}else {
				SystemUtils.showAlert(getString(R.string.sign_alert), getString(R.string.sign_message), getActivity(), new OnAlertCallBack() {
					@Override
					public void OnAlertOkListener() {
						onSignatureMandatory();
					}
				});
			}
			EventBus.getDefault().removeStickyEvent(details);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onResume, so events are received only between resume and
		// stop.
		EventBus.getDefault().unregister(this);

	}

}
