/*
 * Runs sign-in and project sharing for the UI, and exposes loading, authorization, error, shared
 * id and network state as LiveData. Sign-in chains two asynchronous calls, a CSRF fetch and then a
 * login post. Sharing chains four calls: create a project from the zip body, set its title,
 * description and instructions, upload the PNG thumbnail, then publish. Each step starts the next
 * only from its success callback, and a failed response or network failure ends the chain through
 * handleError. Both the success and error handlers clear the loading flag that signIn and share
 * set. The constructor builds one session and takes the services these chains use from it.
 */
package org.zallevia.viewmodels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zallevia.BuildConfig;
import org.zallevia.api.ApiResponse;
import org.zallevia.api.ApiService;
import org.zallevia.api.AssetService;
import org.zallevia.api.AuthService;
import org.zallevia.api.ProjectMetadata;
import org.zallevia.api.ProjectService;
import org.zallevia.api.ScratchSession;
import org.zallevia.api.UserAuth;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareViewModel extends ViewModel {

    private static final String TAG = "ShareViewModel";

    // -------------------------------------------------------------------------
    // Public Interface

    public enum ErrorCode { NO_SCRATCH, INVALID_RESPONSE,
                            NO_PASSWORD, INVALID_PASSWORD, INVALID_LOGIN,
                            INACTIVE_ACCOUNT, DELETED_ACCOUNT, CLOSED_CLASSROOM,
                            ALREADY_LOGGED_IN, CAPTCHA_INVALID, NO_COOKIES,
                            UNKNOWN }

    /**
     * True from the moment signIn or share is called until its chain ends in handleSuccess or
     * handleError.
     */
    public LiveData<Boolean> getLoading() { return mLoading; }
    private final MutableLiveData<Boolean> mLoading;

    /**
     * Only ever moves from false to true, after a successful login response; nothing in this class
     * resets it.
     */
    public LiveData<Boolean> getAuthorized() { return mAuthorized; }
    private final MutableLiveData<Boolean> mAuthorized;

    /**
     * Null after each success and the last code after a failure; a new signIn or share leaves the
     * old value in place until that chain ends.
     */
    public LiveData<ErrorCode> getError() { return mError; }
    private final MutableLiveData<ErrorCode> mError;

    /**
     * Receives the project id only when publishing succeeds or answers 503.
     */
    public LiveData<String> getSharedId() { return mSharedId; }
    private final MutableLiveData<String> mSharedId;

    /**
     * Starts as true and changes only through setNetworkStatus; none of the call chains here reads
     * it.
     */
    public LiveData<Boolean> getNetworkStatus() { return mNetworkStatus; }
    private final MutableLiveData<Boolean> mNetworkStatus;


    /**
     * Returns at once; the outcome arrives later through the LiveData fields once getCsrf and
     * getSession finish.
     */
    public void signIn(String username, String password) {
        mLoading.setValue(true);
        getCsrf(username, password);
    }

    /**
     * binary goes out as the application/zip create body and thumbnail as image/png, while the
     * text fields travel as metadata in the second step.
     */
    public void share(final String title, final String description, final String instructions, final byte[] binary, final byte[] thumbnail) {
        mLoading.setValue(true);
        createProject(title, description, instructions, binary, thumbnail);
    }

    public void setNetworkStatus(Boolean status) {
        mNetworkStatus.setValue(status);
    }


    // -------------------------------------------------------------------------
    // Internals
    private ScratchSession session;
    private AuthService authService;
    private AssetService assetService;
    private ProjectService projectService;
    private ApiService apiService;

    /**
     * The error is cleared before loading goes false, so an observer reacting to loading already
     * sees no error.
     */
    private void handleSuccess() {
        mError.setValue(null);
        mLoading.setValue(false);
    }

    /**
     * Maps the server's exact msg text to an ErrorCode. Any other text, even one differing only in
     * case or punctuation, is logged and becomes UNKNOWN.
     */
    private void handleError(final String msg) {

        switch (msg) {
            case "You must enter your password.":
                mError.setValue(ErrorCode.NO_PASSWORD);
                break;
            case "Wrong password, try again.":
                mError.setValue(ErrorCode.INVALID_PASSWORD);
                break;
            case "Incorrect username or password.":
                mError.setValue(ErrorCode.INVALID_LOGIN);
                break;
            case "This account is inactive.":
                mError.setValue(ErrorCode.INACTIVE_ACCOUNT);
                break;
            case "This account is deleted!":
                mError.setValue(ErrorCode.DELETED_ACCOUNT);
                break;
            case "Class has ended. Account not available.":
                mError.setValue(ErrorCode.CLOSED_CLASSROOM);
                break;
            case "Already logged in":
                mError.setValue(ErrorCode.ALREADY_LOGGED_IN);
                break;
            case "Incorrect captcha, please try again.":
                mError.setValue(ErrorCode.CAPTCHA_INVALID);
                break;
            case "Please enable cookies on your browser.":
                mError.setValue(ErrorCode.NO_COOKIES);
                break;
            default:
                Log.e(TAG, "Unreconized Error: " + msg);
                mError.setValue(ErrorCode.UNKNOWN);
        }
        // Loading is cleared after the error is set, for the same reason as in handleSuccess.
        mLoading.setValue(false);
    }

    private void handleError(final ErrorCode errorCode) {

        mError.setValue(errorCode);
        mLoading.setValue(false);
    }


    private void createProject(final String title, final String description, final String instructions, final byte[] binary, final byte[] thumbnail) {
        Log.i(TAG, "VM: Creating");
        // The whole zip is held in memory as the request body.
        MediaType type = MediaType.get("application/zip");
        RequestBody requestBody = RequestBody.create(type, binary);
        Call<ApiResponse> createCall = projectService.create(requestBody);

        // enqueue returns immediately; onResponse handles any HTTP status and onFailure handles
        // calls that produced no response.
        createCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    // The new project's id is read from contentName in the parsed body and passed
                    // on to every later step.
                    String projectId = response.body().contentName;
                    updateProject(projectId, title, description, instructions, thumbnail);
                }
                else {
                    Log.i(TAG, "Code: " + Integer.toString(response.code()));
                    Log.i(TAG, "Headers: " + response.headers().toString());
                    handleError(ErrorCode.NO_SCRATCH);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                handleError(ErrorCode.NO_SCRATCH);
            }
        });
    }


    private void updateProject(final String projectId, final String title, final String description, final String instructions, final byte[] thumbnail) {

        Log.i(TAG, "VM: Updating: " + projectId);
        // Metadata goes to the API service, while the create call above used the project service.
        ProjectMetadata metadata = new ProjectMetadata(title, description, instructions);
        Call<ResponseBody> updateCall = apiService.update(projectId, metadata);

        updateCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful())
                    updateThumbnail(projectId, thumbnail);
                else {
                    Log.i(TAG, "Code: " + Integer.toString(response.code()));
                    Log.i(TAG, "Headers: " + response.headers().toString());
                    handleError(ErrorCode.NO_SCRATCH);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(ErrorCode.NO_SCRATCH);
            }
        });
    }


    private void updateThumbnail(final String projectId, final byte[] thumbnail) {
        Log.i(TAG, "VM: Thumbnailing");
        MediaType type = MediaType.get("image/png");
        RequestBody thumbnailBody = RequestBody.create(type, thumbnail);
        // The thumbnail goes through the auth service, keyed by the same project id.
        Call<ResponseBody> thumbnailCall = authService.setThumbnail(projectId, thumbnailBody);

        thumbnailCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Publishing is started before these log lines, which only record the
                    // thumbnail response.
                    publishProject(projectId);
                    Log.i(TAG, "Code: " + Integer.toString(response.code()));
                    Log.i(TAG, "Headers: " + response.headers().toString());
                }
                else {
                    handleError(ErrorCode.NO_SCRATCH);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(ErrorCode.NO_SCRATCH);
            }
        });
    }


    private void publishProject(final String projectId) {
        Log.i(TAG, "VM: Publishing");
        Call<ResponseBody> shareCall = apiService.share(projectId);

        shareCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The id is posted before handleSuccess, so observers of loading see it
                    // already set.
                    mSharedId.setValue(projectId);
                    handleSuccess();
                }
                else {
                    Log.i(TAG, "Code: " + Integer.toString(response.code()));
                    Log.i(TAG, "Headers: " + response.headers().toString());
                    // A 503 from the publish call is handled like success: the id is still posted
                    // and loading cleared.
                    if (response.code() == 503) {
                        mSharedId.setValue(projectId);
                        handleSuccess();
                    }
                    else
                        handleError(ErrorCode.NO_SCRATCH);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(ErrorCode.NO_SCRATCH);
            }
        });
    }



    private void getCsrf (final String username, final String password) {
        // The response body is not read; only the status decides whether login proceeds.
        Call<ResponseBody> csrfCall = authService.getCSRF();

        csrfCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 404 is accepted here as well as a successful response
                if (!(response.isSuccessful() || response.code() == 404))
                    handleError(ErrorCode.NO_SCRATCH);
                else {
                    getSession(username, password);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(ErrorCode.NO_SCRATCH);
            }
        });
    }


    private void getSession (final String username, final String password) {
        UserAuth user = new UserAuth(username, password);
        Call<ResponseBody> loginCall = authService.signIn(user);

        loginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (!response.isSuccessful()) {
                    try {
                        // Error bodies are parsed as a JSON array whose first object has a msg
                        // string. For example, [{"msg":"Wrong password, try again."}] maps to
                        // INVALID_PASSWORD. A read or parse failure falls through to NO_SCRATCH.
                        String respStr = response.errorBody().string();
                        Log.i(TAG, "Error: " + respStr);
                        JSONArray errsJ = new JSONArray(respStr);
                        JSONObject errJ = errsJ.getJSONObject(0);
                        String errMsg = errJ.getString("msg");
                        if (errMsg != null)
                            handleError(errMsg);
                        else
                            handleError(ErrorCode.INVALID_RESPONSE);
                    } catch (Exception e) {
                        handleError(ErrorCode.NO_SCRATCH);
                    }
                }

                else {
                    try {
                        // The first array element's token is stored on the session object that
                        // also supplies the services.
                        JSONArray userJsons = new JSONArray(response.body().string());
                        JSONObject userJson = (JSONObject) userJsons.get(0);
                        session.requestToken = (String)userJson.get("token");
                    } catch (IOException e) {
                        // A body that cannot be read reports INVALID_RESPONSE and returns early,
                        // so authorized stays unchanged.
                        handleError(ErrorCode.INVALID_RESPONSE);
                        return;
                    } catch (JSONException e) {
                        // A missing token is not treated as an error
                        Log.i(TAG, "No token in response");
                    }
                    // This line is reached after a JSONException as well, so the user is then
                    // reported as authorized.
                    mAuthorized.setValue(true);
                    handleSuccess();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(ErrorCode.NO_SCRATCH);
            }
        });
    }



    public ShareViewModel() {
        // Starts not loading, not authorized, with no error and no shared id, and the network
        // assumed up.
        mLoading = new MutableLiveData<>(false);
        mAuthorized = new MutableLiveData<>(false);
        mError = new MutableLiveData<>(null);
        mSharedId = new MutableLiveData<>(null);
        mNetworkStatus = new MutableLiveData<>(true);

        String host = BuildConfig.SERVER_HOST;
        Log.i(TAG, "SERVER_HOST:" + host);
        // The zallevia.serverUrl system property points all four at one other server.
        String server = System.getProperty("zallevia.serverUrl");
        // Without the override, the four base URLs use https with the plain host and its assets,
        // projects and api subdomains, in that order.
        session = server != null ? new ScratchSession(server, server, server, server)
                : new ScratchSession("https://" + host, "https://assets." + host, "https://projects." + host, "https://api." + host);
        // Each service is fetched once here and reused by every later call.
        authService = session.authService();
        assetService = session.assetService();
        projectService = session.projectService();
        apiService = session.apiService();
    }

}
