/*
 * Reads one device's self-paced responses for a session from a Redis hash and turns each field
 * into a ResponsesModel, all inside a Spring Data Redis session callback. The key is watched first
 * and then read. A short MULTI/EXEC follows, and Redis aborts it if the watched key changed in the
 * meantime. After execute returns, the caller reads the decoded list through
 * getSelfPacedResponses.
 */
package com.quatatec.polling.library.callbacks;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.polling.library.models.ResponsesModel;
import com.quatatec.polling.library.redis.PollingKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.SessionCallback;

public class GetSelfPacedResponsesCallback implements SessionCallback {
	
	private String sessionId;
	
	private String deviceId;
	
	private List<ResponsesModel> selfPacedResponses;

	private ObjectMapper mapper;

	
	public GetSelfPacedResponsesCallback( String sessionId, String deviceId, ObjectMapper mapper ) {
		this.sessionId = sessionId;
		this.deviceId = deviceId;
		// The list is created once here and appended to on every execute, so running one instance
		// twice accumulates duplicate entries.
		this.selfPacedResponses = new ArrayList<> ();
		this.mapper = mapper;
	}

	@Override
	public List<Object> execute( RedisOperations operations ) throws DataAccessException {
		
		String selfPacedResponsesKey = PollingKeys.getSelfPacedResponsesKey( sessionId, deviceId );
		operations.watch( selfPacedResponsesKey );
		
		// Each hash field is a response-set id mapped to a JSON array, and the final-submit marker
		// field is removed before parsing so only response entries remain.
		Map<String, String> redisResponses = operations.opsForHash().entries( selfPacedResponsesKey );
		
		// Remove the final submit if it exists already
		redisResponses.remove( PollingKeys.FINAL_RESPONSE );
		
		redisResponses.forEach( (k, v) -> {
			try {
				ResponsesModel responses = new ResponsesModel();
				// A field name that is not a UUID string makes UUID.fromString throw
				// IllegalArgumentException, which ends the read.
				responses.setId( UUID.fromString( k ) );
				responses.setResponses( mapper.readValue( v, ArrayList.class ) );
				selfPacedResponses.add( responses );
			} catch ( IOException e ) {
				// The checked IOException is wrapped because the forEach lambda cannot throw it.
				throw new RuntimeException(e) ;
			}
			
		} );
		
		operations.multi();
		operations.type( "" );
		return operations.exec();		
	}

	public List<ResponsesModel> getSelfPacedResponses() {
		return this.selfPacedResponses;
	}

	
}
