package com.quatatec.polling.library.services.data;

import java.util.Optional;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jooq.DSLContext;
import org.springframework.stereotype.Service;

@Service
public class SessionDataService {

    private static final Log log = LogFactory.getLog(SessionDataService.class);

    private final DSLContext jooq;

    /**
     * Selects the presenter of a session that is neither closing nor closed,
     * matching the session name case-insensitively.
     *
     * @param sessionId the session name
     * @return the presenter id, or empty if no such active session exists
     */
    public Optional<UUID> selectActiveSessionPresenterId(String sessionId) {
        // A NULL state also excludes the row, since != against NULL is never true in SQL.
        String queryString = "SELECT presenter_id FROM session WHERE LOWER(session_name) = LOWER(?) AND state != 'CLOSING' AND state != 'CLOSED' ;";
        // fetchOptional throws when several rows match, so active names differing only in case
        // must not coexist.
        return this.jooq.fetchOptional(queryString, sessionId)
            .map(r -> r.into(UUID.class));
    }

    /**
     * Selects the state of a session, matching the session name case-insensitively.
     *
     * @param sessionId the session name
     * @return the session state, or empty if no such session exists
     */
    public Optional<String> selectSessionState(String sessionId) {
        String queryString = "SELECT state FROM session WHERE LOWER(session_name) = LOWER(?);";
        // Closing and closed sessions match here too; several case-insensitive matches also throw.
        return this.jooq.fetchOptional(queryString, sessionId)
            .map(r -> r.into(String.class));
    }

    public SessionDataService(DSLContext jooq) {
        this.jooq = jooq;
    }

}
