package sra.isr.servlet.basic;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class IsrServletWithSession extends IsrServlet {
	protected void doGetProcess(HttpServletRequest req,
			HttpServletResponse res)
		throws IsrServletException, ServletException, java.io.IOException {
		HttpSession session =
			req.getSession(isAssociatedSessionOfGet()); // if nonexistent, false
		if (session==null)
			throw new IsrServletException("No Session.");
		doGetProcess(req, res, session);
	}
	protected void doGetProcess(HttpServletRequest req, HttpServletResponse res, HttpSession session)
		throws IsrServletException, ServletException, java.io.IOException {
	}
	protected void doPostProcess(HttpServletRequest req, HttpServletResponse res)
		throws IsrServletException, ServletException, java.io.IOException {
		HttpSession session =
			req.getSession(isAssociatedSessionOfPost()); // if nonexistent, false
		if (session==null)
			throw new IsrServletException("No Session.");
		doPostProcess(req, res, session);
	}
	protected void doPostProcess(HttpServletRequest req, HttpServletResponse res, HttpSession session)
		throws IsrServletException, ServletException, java.io.IOException {
	}
	/**---------------------------------------------------------------------
	 * Answer if the GET process refers an existng session.
	 * Return false if no session, but not to create a new session.
	 * This method may overridden if necessary.
	 * ---------------------------------------------------------------------
	 */
	protected boolean isAssociatedSessionOfGet() {
		return true;
	}
	/**---------------------------------------------------------------------
	 * Answer if the POST process refers an existng session.
	 * Return false if no session, but not to create a new session.
	 * This method may overridden if necessary.
	 * ---------------------------------------------------------------------
	 */
	protected boolean isAssociatedSessionOfPost() {
		return true;
	}
}
