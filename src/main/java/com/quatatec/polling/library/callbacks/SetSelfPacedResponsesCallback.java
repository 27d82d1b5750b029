/*
 * Stores one device's self-paced responses for a session in the same Redis hash that the read
 * callback uses, keyed by response-set id, and can also set the final-submit marker. The key is
 * watched, then SessionCacheService is asked whether a final submit already exists, and only then
 * does MULTI start. All writes are queued and applied together at EXEC. If the watched key changes
 * between WATCH and EXEC, Redis discards the whole batch.
 */
package com.quatatec.polling.library.callbacks;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.polling.library.enums.SelfPacedErrorType;
import com.quatatec.polling.library.exceptions.TypeErrorException;
import com.quatatec.polling.library.models.ResponsesModel;
import com.quatatec.polling.library.models.TypeErrorResponseModel;
import com.quatatec.polling.library.redis.PollingKeys;
import com.quatatec.polling.library.services.SessionCacheService;

import java.io.IOException;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.SessionCallback;

public class SetSelfPacedResponsesCallback implements SessionCallback {

	private String sessionId;

	private String deviceId;

	private List<ResponsesModel> listOfResponses;

	private boolean finalResponse;

	private ObjectMapper mapper;

	private SessionCacheService sessionCacheService;
	

	public SetSelfPacedResponsesCallback( String sessionId, String deviceId, List<ResponsesModel> listOfResponses, boolean finalResponse, ObjectMapper mapper, SessionCacheService sessionCacheService ) {
		this.sessionId = sessionId;
		this.deviceId = deviceId;
		this.listOfResponses = listOfResponses;
		this.finalResponse = finalResponse;
		this.mapper = mapper;
		this.sessionCacheService = sessionCacheService;
	}

	@Override
	public List<Object> execute( RedisOperations operations ) throws DataAccessException {

		String selfPacedResponsesKey = PollingKeys.getSelfPacedResponsesKey( sessionId, deviceId );
		operations.watch( selfPacedResponsesKey );

		// This check runs before MULTI so its answer is read right away rather than queued, and a
		// duplicate final submit is rejected with a TypeErrorException before anything is written.
		if( sessionCacheService.isFinalSubmit( sessionId, deviceId ) ) { throw new TypeErrorException( new TypeErrorResponseModel( SelfPacedErrorType.FINAL_SUBMIT_ALREADY_RECEIVED ) ); }

		operations.multi();

		for( ResponsesModel responses : listOfResponses ) {
			try {
				// Only the inner responses list is serialized, since the id becomes the hash field
				// name, and writing an id that already exists overwrites its previous JSON.
				String responsesJson = mapper.writeValueAsString( responses.getResponses() );				
				operations.opsForHash().put( selfPacedResponsesKey, responses.getId().toString(), responsesJson );
			} catch( IOException e ) {
				throw new RuntimeException( e );
			}
		}
		
		// The marker is queued after the response fields, so it takes effect in the same EXEC as
		// the responses it closes.
		if( finalResponse ) {	operations.opsForHash().put( selfPacedResponsesKey, PollingKeys.FINAL_RESPONSE, "true" ); }
		
		return operations.exec();

	}

}
