/*
 * Drives the Struts ActionServlet through the real struts-config.xml with Spring mock servlet
 * objects, checking forwarded pages and error keys for login, project import and search, and
 * checking how AccountManager keeps its accounts. The servlet and context are shared and
 * initialised once, which also seeds the database with users bat and noaccount, both with password
 * bat. Before each test a fresh temporary home gets a copy of bat.xml, and the session receives an
 * AccountManager built against that home. send posts one request and keeps it, so error() and
 * request attributes always refer to the last call.
 */
package fr.alvitec.delta;

import static org.junit.jupiter.api.Assertions.*;

import fr.alvitec.delta.account.Account;
import fr.alvitec.delta.manager.AccountManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.sql.DataSource;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionServlet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/* Drives the real ActionServlet with the real struts-config.xml */
class DeltaTest {

	/**
	 * Static so that init, and with it the data source setup, runs once for all tests.
	 */
	static ActionServlet servlet = new ActionServlet();
	/**
	 * Rooted at src/main/webapp on the file system, so /WEB-INF/struts-config.xml resolves to the
	 * project's file.
	 */
	static MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());

	@TempDir
	Path home;
	MockHttpSession session;
	MockHttpServletRequest request;

	@BeforeAll
	static void start() throws Exception {
		MockServletConfig config = new MockServletConfig(context, "action");
		config.addInitParameter("config", "/WEB-INF/struts-config.xml");
		servlet.init(config);
		// After init, Struts stores the data source declared in the config under this attribute.
		DataSource ds = (DataSource) context.getAttribute("org.apache.struts.action.DATA_SOURCE");
		// The upsert lets reruns against the same database pass and resets both passwords to bat.
		try (Connection conn = ds.getConnection();
				PreparedStatement stmt = conn.prepareStatement("insert into \"user\" values (?, ?)"
						+ " on conflict (login) do update set password = excluded.password")) {
			// noaccount can authenticate but has no XML file, which loginFailures uses to reach
			// the read error.
			for (String login : new String[] { "bat", "noaccount" }) {
				stmt.setString(1, login);
				stmt.setString(2, "bat");
				stmt.executeUpdate();
			}
		}
	}

	/* A session as login.jsp starts it, with bat.xml under a temporary home */
	@BeforeEach
	void startSession() throws Exception {
		Files.createDirectories(home.resolve("Delta/Account"));
		Files.copy(Paths.get("src/main/account/bat.xml"), home.resolve("Delta/Account/bat.xml"));
		session = new MockHttpSession(context);
		session.setAttribute("accountManager", accountManager());
	}

	AccountManager accountManager() throws Exception {
		String userHome = System.getProperty("user.home");
		// user.home is swapped only around the constructor and restored in finally, even on
		// failure, so the manager must find its directory when it is constructed.
		System.setProperty("user.home", home.toString());
		try {
			return new AccountManager();
		} finally {
			System.setProperty("user.home", userHome);
		}
	}

	String send(String path, String... params) throws Exception {
		request = new MockHttpServletRequest(context, "POST", path);
		request.setServletPath(path);
		request.setSession(session);
		// Parameters come as name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2)
			request.addParameter(params[i], params[i + 1]);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		// Null when the request ended without a forward.
		return response.getForwardedUrl();
	}

	String error() {
		ActionErrors errors = (ActionErrors) request.getAttribute("org.apache.struts.action.ERROR");
		// Only the first error's key is returned; null when no errors were set.
		return errors == null ? null : ((ActionError) errors.get().next()).getKey();
	}

	static void assertBat(Account account) {
		assertEquals("Martin", account.getSurname());
		assertEquals("Bastien", account.getName());
		assertEquals("bat@example.com", account.getEmail());
		assertEquals("bat", account.getLogin());
		assertEquals("B12", account.getOffice());
		assertEquals("0102030405", account.getPhone());
	}

	/* Connections open on the database delta, besides the one asking */
	static int connections() throws Exception {
		// Excluding its own backend means the count is the same before and after an action unless
		// that action leaves a connection open.
		DataSource ds = (DataSource) context.getAttribute("org.apache.struts.action.DATA_SOURCE");
		try (Connection conn = ds.getConnection();
				ResultSet result = conn.createStatement().executeQuery("select count(*) from pg_stat_activity"
						+ " where datname = 'delta' and pid <> pg_backend_pid()")) {
			result.next();
			return result.getInt(1);
		}
	}

	@Test
	void goodLoginReadsTheAccount() throws Exception {
		int open = connections();
		assertEquals("/account.jsp", send("/login.do", "userLogin", "bat", "password", "bat"));
		assertNull(error());
		assertBat((Account) session.getAttribute("account"));
		assertEquals(open, connections(), "the login releases its connection");
	}

	@Test
	void loginFailures() throws Exception {
		assertEquals("/login.jsp", send("/login.do", "userLogin", "bat", "password", "wrong"));
		assertEquals("error.login.authenticate", error());
		// An empty login stops at form validation, before any password check.
		assertEquals("/login.jsp", send("/login.do", "userLogin", "", "password", "bat"));
		assertEquals("error.userLogin.required", error());
		assertEquals("/login.jsp", send("/login.do", "userLogin", "noaccount", "password", "bat"));
		assertEquals("error.login.io", error());
		assertNull(session.getAttribute("account"));
	}

	@Test
	void importParsesTheFile() throws Exception {
		Path file = Files.write(home.resolve("project.xml"), "<project/>".getBytes());
		assertEquals("/imported.jsp", send("/importProject.do", "file", file.toString()));
		assertNull(error());
	}

	@Test
	void importFailures() throws Exception {
		// The unclosed element and the missing file both report the same parse error and return to
		// the account page.
		Path file = Files.write(home.resolve("project.xml"), "<project>".getBytes());
		assertEquals("/account.jsp", send("/importProject.do", "file", file.toString()));
		assertEquals("error.import.parse", error());
		assertEquals("/account.jsp", send("/importProject.do", "file", home.resolve("missing.xml").toString()));
		assertEquals("error.import.parse", error());
	}

	@Test
	void searchByName() throws Exception {
		assertEquals("/account.jsp", send("/searchTmp.do", "name", "bat"));
		assertBat((Account) request.getAttribute("account"));
		assertEquals("/account.jsp", send("/searchTmp.do", "name", "nobody"));
		assertEquals("error.search.name", error());
		// A failed search leaves no account on the new request.
		assertNull(request.getAttribute("account"));
	}

	@Test
	void indexUpkeep() throws Exception {
		AccountManager manager = accountManager();
		assertBat(manager.getAccount("bat"));
		manager.removeAccount("bat");
		assertThrows(Exception.class, () -> manager.getAccount("bat"));
		// Serialising persists the removal, so a manager built afresh from the same home no longer
		// finds bat.
		manager.serializeAccountManager();
		assertThrows(Exception.class, () -> accountManager().getAccount("bat"));
	}
}
