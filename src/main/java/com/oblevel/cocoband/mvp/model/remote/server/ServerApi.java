/*
 * Sends the account, profile, ranking and health-data requests to the account server through one
 * Volley queue and reports the outcomes on the EventBus. Public methods build a JSON or map body
 * and call post or send. post wraps a pair of tags in a listener that posts the parsed reply,
 * while the rank, like, upload and download calls supply their own listeners, which check the
 * reply code, merge rankings or store records through DataManager. send adds the signed headers
 * and parses each reply first as a JsonElement, then into the wanted type. On a failed request it
 * posts the failure tag unless that tag is -1. The class is a lazily created singleton holding the
 * queue and one Gson.
 */
package com.oblevel.cocoband.mvp.model.remote.server;

import com.oblevel.App;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.oblevel.cocoband.common.holder.RankEntry;
import com.oblevel.cocoband.common.holder.RankResultsHolder;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.ConvertUnitBean;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.UpdatedAtBean;
import com.oblevel.cocoband.mvp.model.bean.todayrank.RankLikesBean;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.oblevel.cocoband.mvp.model.entity.AuthParams;
import com.oblevel.cocoband.mvp.model.entity.AuthParamsWithoutToken;
import com.oblevel.cocoband.mvp.model.entity.Result;
import com.oblevel.cocoband.mvp.model.entity.request.LogInBody;
import com.oblevel.cocoband.mvp.model.entity.request.ResetPwdBody;
import com.oblevel.cocoband.mvp.model.entity.request.UpdateAccountInfo;
import com.oblevel.cocoband.mvp.model.entity.request.UploadDataInfo;
import com.oblevel.cocoband.mvp.model.entity.response.LogInResponse;
import com.oblevel.cocoband.mvp.model.entity.response.RegisterResult;
import com.oblevel.cocoband.mvp.model.entity.response.ResetPwdResponse;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateAccountResponse;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateTargetResponse;
import com.oblevel.cocoband.mvp.model.entity.response.VerifyCodeResult;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.oblevel.common.net.GsonRequest;
import com.oblevel.common.net.ServerAddress;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.DeviceRecord;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account server's calls. Each reply is posted as a HandleEvent: the success tag carries the
 * reply bean whatever its code (a refusal has a non-zero code, which the subscriber shows), the
 * failure tag carries the message of a request that got no reply.
 */
public class ServerApi {
    private static final String TAG = "ServerApi";
    private static ServerApi instance;

    private final Gson gson = new Gson();
    /**
     * Created from the application context on the first send and reused for every later request.
     */
    private RequestQueue queue;

    /**
     * Synchronized so that threads calling this for the first time at the same moment share one
     * instance.
     */
    public static synchronized ServerApi getInstance() {
        if (instance == null) {
            instance = new ServerApi();
        }
        return instance;
    }

    // ---- account ----

    public void login(LogInBody body) {
        // Unsigned, so no token is sent. Tag 24 carries the LogInResponse on any reply, including
        // a refused one, and tag 25 carries the message when no reply comes.
        post("/api/account/login", body, false, LogInResponse.class, 24, 25);
    }

    public void registerWithCode(String account, String code, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("account", account);
        body.put("password", password);
        body.put("verifyCode", code);
        // Shares the register path with registerWithPassword but answers on tags 119/120 instead
        // of 121/122, so a subscriber can tell which flow a reply belongs to.
        post("/api/account/register", body, false, RegisterResult.class, 119, 120);
    }

    public void registerWithPassword(String account, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("account", account);
        body.put("password", password);
        post("/api/account/register", body, false, RegisterResult.class, 121, 122);
    }

    /**
     * Asks for a verification code sent to params' phone ("type" "reset" for an existing account).
     */
    public void requestVerifyCode(Map<String, String> params, int successTag, int failTag) {
        // The caller picks the tags, so each screen that asks for a code hears only its own reply.
        post("/api/account/code", params, false, VerifyCodeResult.class, successTag, failTag);
    }

    public void resetPassword(ResetPwdBody body) {
        post("/api/account/password/reset", body, false, ResetPwdResponse.class, 147, 148);
    }

    /**
     * Has a new password mailed to the account's e-mail address.
     */
    public void sendNewPassword(String email) {
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        // The reply is read as a ResetPwdResponse and posted on 149/150, apart from
        // resetPassword's 147/148.
        post("/api/account/password/email", body, false, ResetPwdResponse.class, 149, 150);
    }

    // ---- profile ----

    public void updateAccount(UpdateAccountInfo info, int successTag, int failTag) {
        // Signed, so the token is sent; the caller's tags carry the UpdateAccountResponse whatever
        // its code.
        post("/api/user/update", info, true, UpdateAccountResponse.class, successTag, failTag);
    }

    public void updateNickname(String nickname) {
        // Each single-field change below goes through updatePersonalInfo, which wraps the value
        // under personalInfo and gives it its own tag pair.
        updatePersonalInfo("nickname", nickname, 129, 130);
    }

    public void updateSignature(String signature) {
        updatePersonalInfo("signature", signature, 131, 132);
    }

    public void updateHeight(int height) {
        updatePersonalInfo("height", height, 133, 134);
    }

    public void updateWeight(double weight) {
        updatePersonalInfo("weight", weight, 135, 136);
    }

    public void updateRegion(String region) {
        updatePersonalInfo("region", region, 137, 138);
    }

    /**
     * "Metric" or "British".
     */
    public void setUnitSystem(String unitSystem) {
        updatePersonalInfo("unitSystem", unitSystem, 141, 142);
    }

    public void uploadAvatarFile(String path) {
        // The avatar and background uploads differ only in path and tags; both read the reply as
        // an UpdateAccountResponse.
        uploadFile("/api/user/avatar", path, 139, 140);
    }

    public void uploadBackgroundFile(String path) {
        uploadFile("/api/user/background", path, 143, 144);
    }

    /**
     * The step, sleep (minutes) and weight (kg) goals; the reply comes as 127 / 128.
     */
    public void updateTarget(int stepTarget, int sleepTarget, double weightTarget) {
        JsonObject target = new JsonObject();
        target.addProperty("stepTarget", stepTarget);
        target.addProperty("sleepTarget", sleepTarget);
        target.addProperty("weightTarget", weightTarget);
        JsonObject body = new JsonObject();
        body.add("sportTarget", target);
        // For updateTarget(8000, 480, 60.5) the body is
        // {"sportTarget":{"stepTarget":8000,"sleepTarget":480,"weightTarget":60.5}}, sent on the
        // same path as the profile updates.
        post("/api/user/update", body, true, UpdateTargetResponse.class, 127, 128);
    }

    /**
     * Asks when the account last changed: 52 with a Result of one UpdatedAtBean (nothing when
     * refused).
     */
    public void requestUpdatedAt() {
        // The anonymous TypeToken subclass keeps the generic Result<UpdatedAtBean> type at
        // runtime, which a plain Class could not, so send can parse the reply into it.
        send(Request.Method.GET, "/api/user/updatedAt", null, true, new TypeToken<Result<UpdatedAtBean>>() {
        }.getType(), new Response.Listener<Result<UpdatedAtBean>>() {
            @Override
            public void onResponse(Result<UpdatedAtBean> result) {
                // A null or empty results list posts nothing, and with failTag -1 a failed request
                // posts nothing either.
                if (result.getResults() != null && !result.getResults().isEmpty()) {
                    EventBus.getDefault().post(new HandleEvent(52, result));
                }
            }
        }, -1);
    }

    /**
     * Sends the profile values in the user's unit system (kept apart from the metric profile) with
     * the user's region: 54 done, 55 not.
     */
    public void updateDB(ConvertUnitBean unitBean, String province, String city) {
        JsonObject info = new JsonObject();
        // gson.toJsonTree turns the unit bean into a nested object under "units", beside province
        // and city, all inside personalInfo.
        info.add("units", gson.toJsonTree(unitBean));
        info.addProperty("province", province);
        info.addProperty("city", city);
        JsonObject body = new JsonObject();
        body.add("personalInfo", info);
        post("/api/user/update", body, true, UpdateAccountResponse.class,
                new Response.Listener<UpdateAccountResponse>() {
                    @Override
                    public void onResponse(UpdateAccountResponse response) {
                        // Unlike the tag-pair calls, this one checks the code. Code 0 posts 54,
                        // and any other code posts 55, the same tag a failed request posts.
                        // Neither event carries the reply.
                        EventBus.getDefault().post(new HandleEvent(response.getCode() == 0 ? 54 : 55));
                    }
                }, 55);
    }

    public void uploadDeviceInfo(String model, String mac) {
        Map<String, String> body = new HashMap<>();
        body.put("model", model);
        body.put("mac", mac);
        // A null listener and failTag -1 mean the reply and any failure are dropped; only send's
        // log line records a failure.
        post("/api/device", body, true, JsonObject.class, null, -1);
    }

    // ---- rank ----

    /**
     * Today's step ranking: the own entry first (LeaderBoardPresenter.rankList), then a
     * RankResultsHolder; 115 when it cannot be had.
     */
    public void requestRank() {
        // The date query parameter comes from DateUtils.getTodayTimestamp().
        String path = "/api/rank?date=" + DateUtils.getTodayTimestamp();
        send(Request.Method.GET, path, null, true, new TypeToken<Result<TodayRankBean>>() {
        }.getType(), new Response.Listener<Result<TodayRankBean>>() {
            @Override
            public void onResponse(Result<TodayRankBean> result) {
                // A missing results list is handled like a failed request and posts 115.
                if (result.getResults() == null) {
                    EventBus.getDefault().post(new HandleEvent(115));
                    return;
                }
                // This is a separate list, so whatever mergeRankList does to the list leaves the
                // one inside result as it was.
                List<TodayRankBean> others = new ArrayList<>(result.getResults());
                TodayRankBean self = null;
                String uid = ModelFacade.getInstance().getUid();
                for (TodayRankBean rank : others) {
                    // Matching on uid plus "-" keeps uid "ab" from matching entry "abc-1" while
                    // still matching "ab-1". With several matches the last one wins, and self
                    // stays null when none match or no uid is held.
                    if (uid != null && rank.objectId != null && rank.objectId.startsWith(uid + "-")) {
                        self = rank;
                    }
                }
                DeviceRecord device = DataManager.getInstance().getDeviceRecord();
                // The own entry is set before the list is merged, and both happen before the
                // holder is posted for subscribers.
                LeaderBoardPresenter.setSelfRank(device, self);
                LeaderBoardPresenter.mergeRankList(device, others);
                EventBus.getDefault().post(new RankResultsHolder(result));
            }
        }, 115);
    }

    /**
     * Likes a rank entry; the entry comes back as it was with its new likes.
     */
    public void likeRank(final RankEntry entry) {
        Map<String, String> body = new HashMap<>();
        body.put("objectId", entry.todayRank.objectId);
        post("/api/rank/like", body, true, RankLikesBean.class, new Response.Listener<RankLikesBean>() {
            @Override
            public void onResponse(RankLikesBean response) {
                // A reply without likes posts nothing, and with failTag -1 neither does a failed
                // request, so the entry is posted only when a new count came back.
                if (response.likes != null) {
                    entry.todayRank.likes = response.likes;
                    EventBus.getDefault().post(entry);
                }
            }
        }, -1);
    }

    // ---- data ----

    /**
     * One day's records: 151 with the day (seconds) once the server has stored them, 158 when it
     * did not.
     */
    public void uploadData(UploadDataInfo info) {
        post("/api/data/upload", info, true, JsonObject.class, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                if (code(response) == 0) {
                    // A code-0 reply is read for payload.date as a long, which is posted with 151.
                    long date = response.getAsJsonObject("payload").get("date").getAsLong();
                    EventBus.getDefault().post(new HandleEvent(151, date));
                } else {
                    Logger.logInfo(TAG, "upload refused: " + response);
                    // Both a refusing code and a failed request end in 158, so a subscriber cannot
                    // tell them apart by tag.
                    EventBus.getDefault().post(new HandleEvent(158));
                }
            }
        }, 158);
    }

    public void downloadStepData() {
        download("sport", new Saver() {
            @Override
            public void save(JsonObject r) {
                // Absent keys read as 0 through num and dbl; distance and calories are narrowed to
                // float for saveDaySteps.
                DataManager.getInstance().saveDaySteps(num(r, "date"), num(r, "stepCount"),
                        (float) dbl(r, "distance"), (float) dbl(r, "calories"));
            }
        });
    }

    public void downloadSleepData() {
        download("sleep", new Saver() {
            @Override
            public void save(JsonObject r) {
                DataManager.getInstance().saveDaySleep(num(r, "date"), (int) num(r, "sleepTotalTime"),
                        (int) num(r, "deepSleepTime"), (int) num(r, "lightSleepTime"), (int) num(r, "wakeCount"));
            }
        });
    }

    public void downloadHeartRateData() {
        download("heartRate", new Saver() {
            @Override
            public void save(JsonObject r) {
                long time = num(r, "timestamp");
                // The cast binds before the division: the offset from
                // DateUtils.getStartOfDay(time) is cast to int and then divided by 60, so an
                // offset of 3600 gives 60.
                DataManager.getInstance().saveHeartRate(time, (int) (time - DateUtils.getStartOfDay(time)) / 60,
                        (int) num(r, "rate"));
            }
        });
    }

    public void downloadBloodPressureData() {
        download("bloodPressure", new Saver() {
            @Override
            public void save(JsonObject r) {
                long time = num(r, "timestamp");
                // Stored as the day start plus the offset into it; for a day start of 1000 and a
                // timestamp of 1600 the offset is 600.
                long day = DateUtils.getStartOfDay(time);
                DataManager.getInstance().saveBloodPressure(day, time - day, (int) num(r, "heartRate"),
                        (int) num(r, "highPressure"), (int) num(r, "lowPressure"));
            }
        });
    }

    public void downloadWeightData() {
        download("weight", new Saver() {
            @Override
            public void save(JsonObject r) {
                DataManager.getInstance().saveWeightRecord(num(r, "timestamp"), dbl(r, "weight"));
            }
        });
    }

    // ---- requests ----

    private interface Saver {
        /**
         * Stores one record object from a download list; each download kind supplies its own
         * saver.
         */
        void save(JsonObject record);
    }

    /**
     * Downloads answer on no tag. Results go straight into DataManager through the saver, and a
     * failed request is only logged.
     */
    private void download(final String kind, final Saver saver) {
        send(Request.Method.GET, "/api/data/" + kind, null, true, JsonObject.class,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // A refused reply saves nothing; code() also gives -1 when the reply has
                        // no code key.
                        if (code(response) != 0) {
                            Logger.logInfo(TAG, kind + " download refused: " + response);
                            return;
                        }
                        // Each element of payload.list is handed to the saver one at a time, in
                        // the order the server sent them.
                        for (JsonElement record : response.getAsJsonObject("payload").getAsJsonArray("list")) {
                            saver.save(record.getAsJsonObject());
                        }
                    }
                }, -1);
    }

    private void updatePersonalInfo(String key, Object value, int successTag, int failTag) {
        JsonObject info = new JsonObject();
        // toJsonTree keeps each value's JSON kind, so updateHeight(175) sends
        // {"personalInfo":{"height":175}} with a number, while updateNickname sends a string.
        info.add(key, gson.toJsonTree(value));
        JsonObject body = new JsonObject();
        body.add("personalInfo", info);
        post("/api/user/update", body, true, UpdateAccountResponse.class, successTag, failTag);
    }

    private void uploadFile(String path, String file, int successTag, int failTag) {
        byte[] bytes;
        // The whole file is read into memory, with its length cast to int for the array size.
        try (RandomAccessFile in = new RandomAccessFile(new File(file), "r")) {
            bytes = new byte[(int) in.length()];
            in.readFully(bytes);
        } catch (IOException e) {
            // A read failure posts failTag with the exception message and sends nothing, so
            // subscribers see it the same way as a failed request.
            EventBus.getDefault().post(new HandleEvent(failTag, e.getMessage()));
            return;
        }
        post(path, bytes, true, UpdateAccountResponse.class, successTag, failTag);
    }

    private <T> void post(String path, Object body, boolean signedIn, Class<T> type, int successTag, int failTag) {
        // The tag pair becomes a listener that posts the parsed bean under successTag whatever its
        // code.
        post(path, body, signedIn, type, this.<T>posting(successTag), failTag);
    }

    private <T> void post(String path, Object body, boolean signedIn, Class<T> type, Response.Listener<T> listener,
                          int failTag) {
        // POST and GET requests both end in send; only the method argument differs.
        send(Request.Method.POST, path, body, signedIn, type, listener, failTag);
    }

    private <T> Response.Listener<T> posting(final int tag) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                EventBus.getDefault().post(new HandleEvent(tag, response));
            }
        };
    }

    /**
     * Sends a request with the signed headers (and the token where signedIn and one is held); the
     * reply is parsed as replyType. A request that gets no reply posts failTag (if not -1) with
     * its message.
     */
    private <T> void send(int method, String path, Object body, boolean signedIn, final Type replyType,
                          final Response.Listener<T> listener, final int failTag) {
        Context context = App.getContext();
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        // When signedIn is false, or when AuthParams.init() returns null, the parameters without a
        // token are used instead.
        AuthParams auth = signedIn ? new AuthParams().init() : null;
        if (auth == null) {
            auth = new AuthParamsWithoutToken().init();
        }
        Map<String, String> headers = new HashMap<>();
        // Authorization is added only when the parameters carry it, while nonce, timestamp and
        // sign go on every request.
        if (auth.getAuth() != null) {
            headers.put("Authorization", auth.getAuth());
        }
        headers.put("nonce", auth.getNonce());
        headers.put("timestamp", auth.getTimestamp());
        headers.put("sign", auth.getSign());
        // The request is parsed as a JsonElement and converted below, so one request class serves
        // both plain classes and TypeToken generic types.
        queue.add(new GsonRequest<>(method, ServerAddress.get(context) + path, JsonElement.class, headers, body,
                new Response.Listener<JsonElement>() {
                    @Override
                    public void onResponse(JsonElement json) {
                        // A null listener drops the reply after it has been parsed.
                        if (listener != null) {
                            listener.onResponse(gson.<T>fromJson(json, replyType));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Falls back to toString when the error has no message, so the logged and
                        // posted text is never null.
                        String message = error.getMessage() != null ? error.getMessage() : error.toString();
                        Logger.logInfo(TAG, "request failed: " + message);
                        if (failTag != -1) {
                            EventBus.getDefault().post(new HandleEvent(failTag, message));
                        }
                    }
                }));
    }

    private static int code(JsonObject reply) {
        // A reply without a code key gives -1, so callers that compare with 0 treat it as refused.
        return reply.has("code") ? reply.get("code").getAsInt() : -1;
    }

    private static long num(JsonObject o, String key) {
        // num and dbl give 0 for an absent key, so a record missing a field is still saved, with
        // that field as 0.
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    private static double dbl(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }
}
