package stubs;

/** One page or endpoint of a stand-in. */
public interface Handler {
	void handle(Req req) throws Exception;
}
