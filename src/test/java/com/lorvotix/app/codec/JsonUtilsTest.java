package com.lorvotix.app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lorvotix.app.model.entity.home.RankingOutput;
import com.lorvotix.app.model.response.BaseServerResponse;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;

/** The server envelope and its data decode as RestAsyncTaskV2 and the file cache use them. */
public class JsonUtilsTest {

    private static final TypeReference<RankingOutput> RANKING = new TypeReference<RankingOutput>() {
    };

    @Test
    public void envelopeDataDecodesIntoTheTaskTypeAndSurvivesTheCacheRoundTrip() throws Exception {
        BaseServerResponse response = JsonUtils.decode("{\"errorCode\":710000,\"msg\":\"\",\"success\":true,"
                + "\"data\":{\"list\":[{\"scenicId\":7,\"name\":\"玄武湖\",\"price\":30,\"extra\":1}]}}",
                BaseServerResponse.class);
        RankingOutput ranking = JsonUtils.decode(response.getData(), RANKING);
        assertEquals(7, ranking.getList().get(0).getScenicId());
        assertEquals("玄武湖", ranking.getList().get(0).getName());

        RankingOutput cached = JsonUtils.decode(JsonUtils.encode(ranking), RANKING);
        assertEquals(30, cached.getList().get(0).getPrice());
    }

    @Test
    public void failedEnvelopeKeepsItsCodeAndHasNoData() throws Exception {
        BaseServerResponse response = JsonUtils.decode(
                "{\"errorCode\":710114,\"msg\":\"请先登录\",\"success\":false,\"data\":null}", BaseServerResponse.class);
        assertFalse(response.isSuccess());
        assertEquals(710114, response.getErrorCode());
        assertNull(JsonUtils.decode(response.getData(), RANKING));
        assertNull(JsonUtils.decode("", RankingOutput.class));
    }
}
