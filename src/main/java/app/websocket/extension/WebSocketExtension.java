package app.websocket.extension;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;

/**
 * WebSocket 익스텐션 인터페이스
 */
public interface WebSocketExtension {

    /**
     * 들어오는 프레임을 디코딩한다.
     * @param inputFrame 들어오는 프레임
     * @throws InvalidDataException 프레임 데이터가 유효하지 않을 때
     */
    void decodeFrame( Framedata inputFrame ) throws InvalidDataException;

    /**
     * 나가는 프레임을 인코딩한다.
     * @param inputFrame 나가는 프레임
     */
    void encodeFrame( Framedata inputFrame );

    /**
     * 프레임의 유효성을 검사한다.
     * @param inputFrame 검사할 프레임
     * @throws InvalidDataException 프레임이 유효하지 않을 때
     */
    void validateFrame( Framedata inputFrame ) throws InvalidDataException;

    /**
     * Client: Server에게 보낼 extension offer를 반환한다.
     */
    String getClientOffer();

    /**
     * Server: Client의 offer를 수락할 수 있는지 확인한다.
     * @param  inputOffers Client가 보낸 offer
     * @return 수락할 수 있으면 true
     */
    boolean acceptsClientOffer( String inputOffers );

    /**
     * Server: 클라이언트에 응답할 extension offer를 반환한다.
     */
    String getServerOffer();


    /**
     * Client: Server가 응답한 extension offer를 수락할 수 있는지 확인한다.
     * @param inputOffer Server가 보낸 offer
     * @return 수락할 수 있으면 true
     */
    boolean acceptsServerOffer( String inputOffer );

    /**
     * Extension 사본 얻기
     * @return Extension의 새로운 인스턴스
     */
    WebSocketExtension copyInstance();

    /**
     * Extension을 reset 할때
     */
    void reset();

    /**
     * @return Extension의 문자열 표현
     */
    @Override
    String toString();
}
