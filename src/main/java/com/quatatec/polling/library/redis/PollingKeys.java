/*
 * Holds the string names of Redis keys plus helpers that scope a name with IDs. Most scoped keys
 * are joined with colons through getKey, for example "name:id". Remote-poll keys instead append an
 * ID straight onto the "remotePoll:" prefix.
 */
package com.quatatec.polling.library.redis;

import java.text.MessageFormat;
import java.util.UUID;

public class PollingKeys {
    /**
     * getVersionAssignmentKey scopes this name by session token.
     */
    public static final String DEVICE_TEST_VERSION_ASSIGNMENT = "deviceTestVersionAssignment";
    
    /**
     * These bare names carry no ID, and getKey can combine any of them with one; for example,
     * getKey(CURRENT_QUESTION_ID, "abc") gives "currentQuestionId:abc".
     */
    public static final String CURRENT_SESSION_ID      = "currentSessionId";
    public static final String POLLING_SESSION_ID      = "pollingSessionId";
    public static final String CURRENT_SESSION_OPTIONS_ID = "currentSessionOptionsId";
    public static final String BROADCASTER_UUID        = "broadcasterUuid";
    public static final String CURRENT_QUESTION_ID     = "currentQuestionId";
    public static final String CURRENT_QUESTION_MODEL  = "currentQuestionModel";
    public static final String CURRENT_MESSAGE         = "currentMessage";
    public static final String ACTIVE_SESSION          = "activeSessionIds";
    public static final String ADD_PARTICIPANT_TO_SESSION = "addParticipantToSession";
    public static final String DISCONNECTED_PARTICIPANTS = "disconnectedParticipants";
    public static final String JOINING_SESSION     = "joiningSession";
    public static final String FIRST_RESPONSE_ONLY = "firstResponseOnly";
    public static final String FINAL_RESPONSE = "finalResponse";
    public static final String LATE_JOIN_MESSAGE = "lateJoinMessage";

    public static final String PARTICIPANT_PRESENTATION_RESPONSE    = "participantPresentationResponse";
    public static final String VERSION_ASSIGNMENT_MESSAGE           = "versionAssignmentMessage";
    public static final String PARTICIPANT_FIELDS                   = "participantFields";
    public static final String PARTICIPANTS_IN_SESSION              = "participantsInSession";
    public static final String MESSAGING_DISPLAY_NAME               = "messagingDisplayName";
    public static final String MESSAGING_MODE                       = "messagingMode";
    public static final String API_VERSION                          = "apiVersion";
    public static final String MAX_DEVICE_ID                        = "maxDeviceId";
    public static final String CACHED_MESSAGES                      = "cachedMessages";
    public static final String CACHED_MESSAGES_FORMATTED            = "cachedMessagesFormatted";
    public static final String CACHED_MESSAGES_KEYS                 = "cachedMessagesKeys";
    public static final String PRESENTATION_POLLING_OPEN            = "presentationPollingOpen";
    public static final String SESSION_LICENSE                      = "sessionLicense";
    public static final String MAX_LICENSE_SIZE                     = "maxLicenseSize";
    public static final String PARTICIPANTS_FOR_SESSION             = "participantsForSession";
    public static final String SESSION_COURSE_ID                    = "sessionCourseId";
    public static final String PARTICIPANTS_USING_CONCURRENT        = "participantsUsingConcurrent";
    public static final String SEATS_USED_BY_SESSION                = "seatsUsedBySession";
    public static final String CURRENT_LICENSE_SIZE                 = "currentLicenseSize";
    public static final String CURRENT_QUESTION_CONTENT             = "currentQuestionContent";
    public static final String CURRENT_QUESTION_LIMITS              = "currentQuestionLimits";
    public static final String CURRENT_QUESTION_SCORING_INFO        = "currentQuestionScoringInfo";
    public static final String CURRENT_REVIEW_CHART                 = "currentReviewChart";
    public static final String CURRENT_REVIEW_CORRECT_ANSWER        = "currentReviewCorrectAnswer";
    public static final String FORMATTED_SESSION_ID                 = "formattedSessionId";
    public static final String PARTICIPANT_PRESENTATION_RESPONSE_ID = "participantPresentationResponseId";

    public static final String SESSION_STATUS                 = "sessionStatus";

    // Self paced keys
    public static final String SELF_PACED_CONTENT = "selfPacedContent";
    public static final String SELF_PACED_QUESTION_IDS = "selfPacedQuestionIds";
    public static final String SELF_PACED_END_MESSAGE = "selfPacedEndMessage";
    public static final String SELF_PACED_TEST_UUID = "selfPacedTestUuid";
    public static final String SELF_PACED_PARTICIPANTS = "selfPacedParticipants";
    public static final String SELF_PACED_SUBMITTED_RESPONSES = "selfPacedSubmittedResponses";
    public static final String SELF_PACED_VERSION = "selfPacedVersion";

    // Remote poll keys
    public static final String REMOTE_POLL_PREFIX = "remotePoll:";
    /**
     * These constants resolve to "remotePoll:clickerSessions" and
     * "remotePoll:clickerResponderIds", sharing the prefix that getRemotePollClickersKey and
     * getSessionRemotePollsKey use.
     */
    public static final String REMOTE_POLL_CLICKER_SESSIONS = 
        REMOTE_POLL_PREFIX + "clickerSessions";
    public static final String REMOTE_POLL_CLICKER_RESPONDER_IDS = 
        REMOTE_POLL_PREFIX + "clickerResponderIds";

    /**
     * MessageFormat inserts both arguments as plain text, and a null argument appears as the
     * literal text null rather than throwing. For example, getKey("a", null) gives "a:null".
     */
    public static String getKey(String key, String uuid) {
        return MessageFormat.format("{0}:{1}", key, uuid);
    }

    /**
     * Calls toString on locationId, so a null UUID throws NullPointerException. The result is the
     * prefix followed directly by the UUID text, as in "remotePoll:<uuid>".
     */
    public static String getRemotePollClickersKey(
            UUID locationId
    ) {
        return REMOTE_POLL_PREFIX + locationId.toString();
    }

    /**
     * Plain concatenation here turns a null sessionId into "remotePoll:null" instead of throwing.
     */
    public static String getSessionRemotePollsKey(
            String sessionId
    ) {
        return REMOTE_POLL_PREFIX + sessionId;
    }

    /**
     * Self-paced participant sets are scoped by version UUID; for example, "v1" gives
     * "selfPacedParticipants:v1".
     */
    public static String getSelfPacedParticipantsKey(String versionUuid) {
        return getKey(PollingKeys.SELF_PACED_PARTICIPANTS, versionUuid);
    }

    /**
     * Uses the same version-UUID scoping, giving "selfPacedQuestionIds:<versionUuid>".
     */
    public static String getSelfPacedQuestionIdsKey(String versionUuid) {
        return getKey(PollingKeys.SELF_PACED_QUESTION_IDS, versionUuid);
    }

    public static String getVersionAssignmentKey(String sessionToken) {
        return getKey(DEVICE_TEST_VERSION_ASSIGNMENT, sessionToken);
    }

    /**
     * Scopes submitted responses by both version and participant; for example, ("v1", "p7") gives
     * "selfPacedSubmittedResponses:v1:p7".
     */
    public static String getSelfPacedResponsesKey(String versionUuid, String participantId) {
        return MessageFormat.format("{0}:{1}:{2}", SELF_PACED_SUBMITTED_RESPONSES, versionUuid, participantId);
    }

}
