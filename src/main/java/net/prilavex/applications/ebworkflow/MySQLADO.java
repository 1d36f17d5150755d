/*
 * Stores workflow documents, their approval nodes, the accounts assigned to each node, and
 * per-user notification settings in MySQL tables through JDBC. workflow_docs holds documents and
 * templates with a current flow_id and a status, workflow_flow holds the nodes ordered by
 * index_id, workflow_man links nodes to accounts, and workflow_prefs holds the settings. Every
 * method takes a connection from the static data source, runs its statements, closes the statement
 * and the connection in finally, and rethrows SQLException or EBServiceException as EBFatalError
 * after logging. setDataSource must therefore run before any other call. Each list query has a
 * count twin with the same WHERE clause, so page counts match the pages.
 */
package net.prilavex.applications.ebworkflow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

public class MySQLADO implements ADO
{
//sql language for ebworkflow.

	private static final String SEARCH_APPROVE_DOC_BASIC = 
			"SELECT b.doc_id, c.title, c.owner, c.description, c.start_date, c.status, c.template_type " +
			"  FROM workflow_man as a " +
			"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
			"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) ";
	//for "count" column.
	private static final String SEARCH_APPROVE_DOC_COUNT_BASIC = 
			"SELECT count(*) as row_count " +
			"  FROM workflow_man as a " +
			"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
			"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) ";
	/**
	 * workflow_docs is aliased as c so that the c.-prefixed conditions searchDocs adds also work
	 * for owner searches.
	 */
	private static final String SEARCH_USER_DOC_BASIC = 
			"SELECT doc_id, title, owner, description, start_date, status, template_type " +
			"  FROM workflow_docs AS c ";
	/**
	 * This header has no alias, which is why searchDocCount filters on unprefixed title and
	 * description.
	 */
	private static final String SEARCH_USER_DOC_COUNT_BASIC = 
			"SELECT count(*) as row_count " +
			"  FROM workflow_docs ";

	/**
	 * c.flow_id is the document's current node, as written by insertDoc and updateFlowDoc. A
	 * pending node assigned to the user that is not the current one is "preview", the same with
	 * equality is "current", and nodes with status 1 or 2 are "processed".
	 */
	private static final String APPROVE_PREVIEW_CONDITON = 
			"b.status = 0 AND c.status = 0 AND b.flow_id != c.flow_id  and c.template_type = 0";
	private static final String APPROVE_CURRENT_CONDITON = 
			"b.status = 0 AND c.status = 0 AND b.flow_id = c.flow_id and c.template_type = 0";
	private static final String APPROVE_PROCESSED_CONDITON = 
			"(b.status = 1 OR b.status = 2)  and c.template_type = 0 ";
	/**
	 * Binds the account id, then the offset and row count of MySQL's LIMIT; offset 20 and count 10
	 * return rows 21 to 30.
	 */
	private static final String SELECT_APPROVE_PRIVIEW = 
		"SELECT a.flow_id, a.account_id, b.doc_id, c.title, c.owner, c.status " +
		"  FROM workflow_man as a " +
		"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
		"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) " +
		" WHERE b.status = 0 AND c.status = 0 " +
		"   AND b.flow_id != c.flow_id AND a.account_id = ? and c.template_type = 0 LIMIT ?, ?";
	private static final String SELECT_APPROVE_PRIVIEW_COUNT = 
		"SELECT count(*) as row_count " +
		"  FROM workflow_man as a " +
		"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
		"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) " +
		" WHERE b.status = 0 AND c.status = 0 " +
		"   AND b.flow_id != c.flow_id AND a.account_id = ? and c.template_type = 0";

	
	/**
	 * Same join and binding order as the preview query, but it keeps only the node that is the
	 * document's current one.
	 */
	private static final String SELECT_APPROVE_CURRENT = 
			"SELECT a.flow_id, a.account_id, b.doc_id, c.title, c.owner, c.status " +
			"  FROM workflow_man as a " +
			"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
			"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) " +
			" WHERE b.status = 0 AND c.status = 0 " +
			"   AND b.flow_id = c.flow_id AND a.account_id = ? and c.template_type = 0 LIMIT ?, ?";
	private static final String SELECT_APPROVE_CURRENT_COUNT = 
			"SELECT count(*) as row_count " +
			"  FROM workflow_man as a " +
			"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
			"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) " +
			" WHERE b.status = 0 AND c.status = 0 " +
			"   AND b.flow_id = c.flow_id AND a.account_id = ? and c.template_type = 0";


	
	/**
	 * Node status 1 or 2 alone decides membership here; the document's status is not checked.
	 */
	private static final String SELECT_APPROVE_PROCESSED = 
			"SELECT a.flow_id, a.account_id, b.doc_id, c.title, c.owner, c.status " +
			"  FROM workflow_man as a " +
			"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
			"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) " +
			" WHERE (b.status = 1 OR b.status = 2) " +
			"   AND a.account_id = ?  and c.template_type = 0 LIMIT ?, ?";
	private static final String SELECT_APPROVE_PROCESSED_COUNT = 
			"SELECT count(*) as row_count " +
			"  FROM workflow_man as a " +
			"  LEFT JOIN workflow_flow as b on (a.flow_id=b.flow_id) " +
			"  LEFT JOIN workflow_docs as c on (b.doc_id  = c.doc_id) " +
			" WHERE (b.status = 1 OR b.status = 2) " +
			"   AND a.account_id = ? and c.template_type = 0";	

	/**
	 * Owner and status filter non-template rows, newest start_date first, then offset and count.
	 * getUserFlowItems binds them in that order.
	 */
	private static final String SELECT_DOC_BY_OWNER_AND_STATUS = 
		"SELECT doc_id, title, status, owner " +
		"  FROM workflow_docs "+
		" WHERE owner = ? AND status = ? "+
		" AND template_type=0 "+
		" ORDER BY start_date DESC "+
		" LIMIT ?, ?";
	private static final String SELECT_DOC_BY_OWNER_AND_STATUS_COUNT = 
		"SELECT count(*) as row_count " +
		"  FROM workflow_docs "+
		" WHERE owner = ? AND status = ? "+
		" AND template_type=0";
	/**
	 * The two template_type slots let one query match one type, with the second slot bound to
	 * NULL, which never compares equal, or two types. isnull(att_file) = 0 keeps only rows that
	 * have an attached file.
	 */
	private static final String SELECT_TEMPLATE_BY_TYPE = 
		"SELECT doc_id, title, owner, status, start_date, description," +
		"        template_type " +
		"   FROM workflow_docs "+
		" WHERE (template_type = ? OR template_type = ?) AND "+
		"       (title LIKE ? OR description LIKE ?) AND isnull(att_file) = ? LIMIT ?, ?";
	private static final String SELECT_TEMPLATE_BY_TYPE_COUNT = 
		"SELECT count(*) as row_count "+
		"  FROM workflow_docs "+
		" WHERE (template_type = ? OR template_type = ?) AND "+
		"       (title LIKE ? OR description LIKE ?)  AND isnull(att_file) = ?";
	/**
	 * The first branch matches templates of one type owned by the user, and the second matches a
	 * type for any owner. Binding NULL into slot 6 switches the second branch off.
	 */
	private static final String SELECT_TEMPLATE_BY_TYPE_AND_OWNER = 
		" SELECT doc_id, title, owner, status, start_date, description " +
		",template_type  FROM workflow_docs "+ 
		" WHERE (template_type = ? "+
		" AND owner = ?  "+
		" AND (title LIKE ? OR description LIKE ?)  AND isnull(att_file) = ?)" +
		" OR (template_type = ? "+
		" AND (title LIKE ? OR description LIKE ?)  "+
		" AND isnull(att_file) = ?) "+
		" LIMIT ?, ?";
	private static final String SELECT_TEMPLATE_BY_TYPE_AND_OWNER_COUNT = 
		"SELECT count(*) as row_count "+
		"  FROM workflow_docs "+
		" WHERE (template_type = ? "+
		" AND owner = ?  "+
		" AND (title LIKE ? OR description LIKE ?)  AND isnull(att_file) = ?)" +
		" OR (template_type = ? "+
		" AND (title LIKE ? OR description LIKE ?)  "+
		" AND isnull(att_file) = ?) ";
	
	/**
	 * insertDoc binds its eleven values in the same column order as the insert below.
	 */
	private static final String SELECT_DOC_BY_ID = 
		"SELECT doc_id, title,description,status,flow_id,owner, template_type, att_file,filename,start_date,end_date FROM workflow_docs "+ 
		" WHERE doc_id= ? ";
	private static final String INSERT_DOC = 
		"INSERT INTO workflow_docs (doc_id,title,description, status,flow_id,owner,template_type,att_file,filename,start_date,end_date) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Moves a document's current-node pointer and sets its status together; the approval
	 * conditions compare against this pointer.
	 */
	private static final String UPDATE_DOC_BY_ID = 
		"UPDATE workflow_docs SET flow_id = ?, status = ? "+
		" WHERE doc_id = ?";
	private static final String INSERT_FLOW = 
		"INSERT INTO workflow_flow (flow_id,doc_id,index_id,status) VALUES (?,?,?,?)";
	/**
	 * Records which user acted on a node, with the comment, and sets the node's status.
	 */
	private static final String UPDATE_FLOW_BY_ID = 
		"UPDATE workflow_flow SET man_id = ?, comment = ?,status = ? WHERE flow_id = ?";
	
	private static final String SELECT_FLOWID_BY_INDEX_ID = 
		"SELECT flow_id FROM workflow_flow WHERE doc_id = ? and index_id = ?";
	private static final String UPDATE_INDEX_ID = 
		"UPDATE workflow_flow SET index_id = ? WHERE flow_id = ?";
	private static final String DELETE_FLOW = 
		"DELETE FROM workflow_flow "+ 
		" WHERE\tflow_id = ?";
	/**
	 * Orders rows by index_id so getNodes returns the nodes in flow order.
	 */
	private static final String SELECT_FLOW_BY_DOCID = 
		"SELECT flow_id,doc_id,index_id,comment,status,man_id " +
		" FROM workflow_flow " +
		" WHERE doc_id= ? " +
		" ORDER BY index_id";
	private static final String SELECT_FLOW_BY_FLOWID = 
		"SELECT flow_id,doc_id,index_id,comment,status,man_id " +
		" FROM workflow_flow " +
		" WHERE flow_id= ? ";
	private static final String DELETE_ALLMAN_BY_FLOW_ID = 
		"DELETE FROM workflow_man "+ 
		" WHERE\tflow_id = ?";
	private static final String DELETE_ALLFLOW_BY_DOC_ID = 
		"DELETE FROM workflow_flow "+ 
		" WHERE\tdoc_id = ?";
	private static final String DELETE_DOC_BY_DOC_ID = 
		"DELETE FROM workflow_docs "+ 
		" WHERE\tdoc_id = ?";
	private static final String SELECT_MAN_BY_FLOW_ID =	
		"SELECT man_id, flow_id, account_id " +
		"  FROM workflow_man " +
		" WHERE flow_id= ?";
	private static final String INSERT_MAN =	
		"INSERT INTO workflow_man (man_id,flow_id,account_id) VALUES (?,?,?)";

	/**
	 * Message for FlowDocumentNotExistException when selectDoc finds no row.
	 */
	private static final String SELECT_NULL_EXCEPTION =
			"Can not find speicified record!";

	private static final String GET_FLOWDOCUMENT_EXCEPTION =
		"Failed to get flowdocument ! ";
	private static final String GET_COUNT_EXCEPTION =
		"Failed to get flowdocument record count! ";
	private static final String INVALID_RESULT_TYPE = "invalid resultType";		


	/** DataSource that EBWorkFlow is utilizing. */
	private static DataSource datasource;

	/** Logger for EBWorkFlow */
	private Logger log = Logger.getLogger(MySQLADO.class);

	/**
	 * The field is static, so the data source set through any instance is used by all instances.
	 */
	public void setDataSource(DataSource datasrc)
	{
		this.datasource = datasrc;
	}
	
	/**
	 * 向数据库中插入一条记录doc，如有异常，抛出错误。
	 */
	public void insertDoc(FlowDocument doc)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		String id = doc.getID();
		EBString title = doc.getTitle();
		EBString desc = doc.getDescription();
		// The status stored is always STATUS_PENDING whatever the document holds. The template
		// type comes from FlowTemplate and falls back to NOT_TEMPLATE for plain documents.
		int status = FlowDocument.STATUS_PENDING;
		String flowId = doc.getCurrentFlowNodeID();
		String owner = doc.getOwner();
		String attFile = doc.getFileName();
		String realname = doc.getRealName();
		int type = FlowTemplate.NOT_TEMPLATE;
		if(doc instanceof FlowTemplate)
		{
			type = ((FlowTemplate)doc).getTemplateType();
		}

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(INSERT_DOC);
			pstmt.setString(1, id);
			pstmt.setString(2, EBString.idb(title));
			pstmt.setString(3, EBString.idb(desc));
			pstmt.setInt(4, status);
			pstmt.setString(5, flowId);
			pstmt.setString(6, owner);
			pstmt.setInt(7, type);
			pstmt.setString(8, attFile);
			pstmt.setString(9, realname);
			// Both the start and end dates must be set, because both are turned into Timestamps
			// here.
			pstmt.setTimestamp(10, new Timestamp(doc.getStartDate().getTime()));
			
			pstmt.setTimestamp(11, new Timestamp(doc.getEndDate().getTime()));
			
			
			pstmt.executeUpdate();
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				// Closing the statement also closes any ResultSet it produced. Errors while
				// closing are swallowed so they cannot replace an exception already thrown.
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();

			}
			catch(SQLException ignore)
			{
			}
		}
	}
	/**
	 * 查表workflow_man,返回此flowID对应的用户名。
	 */
	public String[] selectFlowUsers(java.lang.String flowId)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List users = new ArrayList();

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(SELECT_MAN_BY_FLOW_ID);
			pstmt.setString(1, flowId);
			rs = pstmt.executeQuery();

			while(rs.next())
			{
				// account_id is read as an int and turned into a String, so each entry is a
				// numeric id.
				String user = String.valueOf(rs.getInt("account_id"));
				users.add(user);
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		// A flow with no assigned accounts gives an empty array, never null.
		String[] result = new String[users.size()];
		return (String[])users.toArray(result);
	}
	/**
	 * The node id given becomes the document's current node, which moves the document between the
	 * preview and current approval lists.
	 */
	public void updateFlowDoc(String docID, String flowID, int status)
	{
		Connection con = null;
		PreparedStatement pstmt = null;

		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(UPDATE_DOC_BY_ID);
			pstmt.setString(1, flowID);
			pstmt.setInt(2, status);
			pstmt.setString(3, docID);

			pstmt.executeUpdate();
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	}
	public void insertFlow(FlowNode node)
	{
		Connection con = null;
		PreparedStatement pstmt = null;

		String flowId = node.getID();
		String docId = node.getDocID();
		int indexId = node.getIndex();
		// Each new node starts as STATUS_PENDING, so it matches the preview or current conditions
		// until updateFlowNode changes its status.
		int status = FlowDocument.STATUS_PENDING;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(INSERT_FLOW);
			pstmt.setString(1, flowId);
			pstmt.setString(2, docId);
			pstmt.setInt(3, indexId);
			pstmt.setInt(4, status);

			pstmt.executeUpdate();
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	}
	/**
	 * Sets the approver, the comment and the status on one node; the document row is changed
	 * separately through updateFlowDoc.
	 */
	public void updateFlowNode(String flowID, String approvedUser,
			int status, EBString comment)
	{
		Connection con = null;
		PreparedStatement pstmt = null;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(UPDATE_FLOW_BY_ID);
			pstmt.setString(1, approvedUser);
			pstmt.setString(2, EBString.idb(comment));
			pstmt.setInt(3,status);
			pstmt.setString(4, flowID);
			pstmt.executeUpdate();
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	}
	/**
	 * 查表 workflow_docs，根据id 返回记录 rs
	 */
	public FlowTemplate selectDoc(String id)
			throws FlowDocumentNotExistException
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean found = false;

		FlowTemplate doc = null;
		EBString title = null;
		EBString description = null;
		String att_file = null; 
		String realname = "";
		int type =0;
		int status = 0;
		String flowId = null;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(SELECT_DOC_BY_ID);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();

			// doc_id is the key, so at most the first row is read.
			if(rs.next())
			{
				found = true;
				title = EBString.odb(rs.getString("title"));
				description = EBString.odb(rs.getString("description"));
				status = rs.getInt("status");
				String owner = String.valueOf(rs.getInt("owner"));
				att_file = rs.getString("att_file");
				realname = rs.getString("filename");
				Date start_date = rs.getDate("start_date");
				Date end_date = rs.getDate("end_date");

				type = rs.getInt("template_type");
				// owner and flow_id are read as ints; a NULL column reads as 0 in JDBC, giving the
				// string "0".
				flowId = String.valueOf(rs.getInt("flow_id"));
				doc = new FlowTemplate(id, title, description, status, flowId,
						owner, att_file, realname, start_date, end_date,type);
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		// The not-found exception is thrown only after the finally block has closed the statement
		// and connection.
		if(!found)
		{
			throw new FlowDocumentNotExistException(SELECT_NULL_EXCEPTION);
		}

		return doc;
	}
	/**
	 * 把users中的数据插入到数据库表workflow_man中。
	 */
	public void insertMen(String flowID, String[] users)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		String id;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(INSERT_MAN);

			// One prepared insert is rebound and executed for each user. Each row gets a new
			// primary key from the manpk sequence, and an empty array inserts nothing.
			for(int i = 0; i < users.length; ++i)
			{
				id = EBWorkFlow.seq.getValue(
					"net.prilavex.applications.ebworkflow.manpk");
				pstmt.setString(1, id);
				pstmt.setString(2, flowID);
				pstmt.setString(3, users[i]);
				pstmt.executeUpdate();
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	}
	/**
	 * 删除指定flow_id记录
	 * 
	 */
	public void deleteCurrFlow(int flow_id){
		// Removes only the workflow_flow row; the accounts linked to it in workflow_man are
		// removed by deleteFlowMan.
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(DELETE_FLOW);
			pstmt.setInt(1,flow_id);
			pstmt.executeUpdate();
			return;
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	}
	/** 
	 * 更新workflow_flow表中指定flow_id的index_id。
	 */
	public void updateIndex_id(int index_id, int flow_id){
		// Lets callers renumber a node's position, which changes the order in which getNodes
		// returns it.
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(UPDATE_INDEX_ID);
			pstmt.setInt(1, index_id);
			pstmt.setInt(2, flow_id);
			pstmt.executeUpdate();
			return;
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	}
	public FlowNode[] getNodes(int docID)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String id = null;
		String did =null;
		int iid;
		EBString comm = null;
		int status = 0;
		String manid = null;
		ArrayList arraylist = new ArrayList();
		
		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_FLOW_BY_DOCID);
			pstmt.setInt(1, docID);
			rs = pstmt.executeQuery();
			
			while(rs.next())
			{
				id = String.valueOf(rs.getInt("flow_id"));
				did = String.valueOf(rs.getInt("doc_id"));
				
				iid = rs.getInt("index_id");
				comm = EBString.odb(rs.getString("comment"));
				status = rs.getInt("status");
				manid = String.valueOf(rs.getInt("man_id"));
				// Each row becomes a FlowNode built from the same six columns getFlowNode reads,
				// so both return the same node shape.
				arraylist.add(new FlowNode(id,did,iid, comm, status,manid));
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
		
		// A document with no nodes gives an empty array, never null.
		FlowNode[] flownode = new FlowNode[arraylist.size()];
		for(int i=0;i<flownode.length;i++)
		{
			flownode[i] = (FlowNode)arraylist.get(i);
		}
		
		return flownode;
	
	}
	/**
	 * Returns null when no node has this id, rather than throwing as selectDoc does.
	 */
	public FlowNode getFlowNode(String id)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String s_did =null;
		int s_iid;
		EBString s_comm = null;
		int s_status = 0;
		String s_manid = null;
		FlowNode fn = null;
		
		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_FLOW_BY_FLOWID);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			
			if(rs.next())
			{
				s_did = String.valueOf(rs.getInt("doc_id"));
				s_iid = rs.getInt("index_id");
				s_comm = EBString.odb(rs.getString("comment"));
				s_status = rs.getInt("status");
				s_manid = String.valueOf(rs.getInt("man_id"));
				fn = new FlowNode(id,s_did,s_iid, s_comm, s_status,s_manid);
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
		
		return fn;
	
	}
	
	/**
	 * Removes every account assigned to one node.
	 */
	public void deleteFlowMan(int flow_id)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
	
		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(DELETE_ALLMAN_BY_FLOW_ID);
			pstmt.setInt(1, flow_id);
			pstmt.executeUpdate();
			return;
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	
	
	}
	/**
	 * Removes all nodes of a document but not their workflow_man rows or the document row;
	 * deleteFlowMan and deleteCurrentDoc handle those.
	 */
	public void deleteCurrentAllFlow(int docID)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		
	
		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(DELETE_ALLFLOW_BY_DOC_ID);
			pstmt.setInt(1, docID);
			pstmt.executeUpdate();
			return;
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	
	
	}
	public void deleteCurrentDoc(int docID){
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(DELETE_DOC_BY_DOC_ID);
			pstmt.setInt(1, docID);
			pstmt.executeUpdate();
			return;
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}	
	}
	/** 得到该用户该状态所有项。
	 */
	public FlowItem[] getApproveFlowItems(String user, int offset, int count,
			int resultType)
	{
		
		Connection con = null;
		PreparedStatement pstmt = null;
		
		String sql = null;
		// The query is chosen before any connection is opened, so an unknown resultType throws
		// IllegalArgumentException without touching the database.
		switch(resultType)
		{
			case DocumentResultManager.RESULT_APPROVE_PREVIEW:
				sql = SELECT_APPROVE_PRIVIEW;
				break;
			case DocumentResultManager.RESULT_APPROVE_CURRENT:
				sql = SELECT_APPROVE_CURRENT;
				break;
			case DocumentResultManager.RESULT_APPROVE_PROCESSED:
				sql = SELECT_APPROVE_PROCESSED;
				break;
			default:
				throw new IllegalArgumentException(INVALID_RESULT_TYPE);
		}
		
		List items = new ArrayList();
		FlowItem item;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, user);
			pstmt.setInt(2,offset);
			pstmt.setInt(3,count);
			ResultSet rs = pstmt.executeQuery();
			while(rs.next())
			{
				String docId = String.valueOf(rs.getInt("doc_id"));
				EBString title = EBString.odb(rs.getString("title"));
				String owner = String.valueOf(rs.getInt("owner"));
				// The joined result has a status column from both workflow_flow and workflow_docs,
				// so the document's status is read by its qualified label.
				int status = rs.getInt("c.status");
				item = new FlowItem(docId, title, owner, status);	

				items.add(item);

			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);			
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		FlowItem[] results = new FlowItem[items.size()];
		return (FlowItem[])items.toArray(results);
	}
	/** 
	 * 得到此用户在此状态下簇(该用户)的快照总数目
	 */
	public int getApproveFlowItemCount(String user, int resultType)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		
		String sql = null;
		// Uses the same resultType mapping as getApproveFlowItems, so counts line up with pages.
		switch(resultType)
		{
			case DocumentResultManager.RESULT_APPROVE_PREVIEW:
				sql = SELECT_APPROVE_PRIVIEW_COUNT;
				break;
			case DocumentResultManager.RESULT_APPROVE_CURRENT:
				sql = SELECT_APPROVE_CURRENT_COUNT;
				break;
			case DocumentResultManager.RESULT_APPROVE_PROCESSED:
				sql = SELECT_APPROVE_PROCESSED_COUNT;
				break;
			default:
				throw new IllegalArgumentException(INVALID_RESULT_TYPE);
		}
		
		int count = 0;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, user);
			ResultSet rs = pstmt.executeQuery();
			// count stays 0 if the count query returns no row.
			if(rs.next()) count = rs.getInt("row_count");
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
		return count;
	}
	/** 
	 * 查询表[workflow_docs]：得到此用户在此状态下的快照项.
	 * @param status 文档状态
	 */
	public FlowItem[] getUserFlowItems(String owner, int offset, int count,
			int status)
	{
		Connection con = null;
		PreparedStatement pstmt = null;

		List items = new ArrayList();
		FlowItem item;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(SELECT_DOC_BY_OWNER_AND_STATUS);
			pstmt.setString(1, owner);
			pstmt.setInt(2, status);
			pstmt.setInt(3, offset);
			pstmt.setInt(4, count);

			ResultSet rs = pstmt.executeQuery();

			while(rs.next())
			{
				String docId = String.valueOf(rs.getInt("doc_id"));
				EBString title = EBString.odb(rs.getString("title"));

				// owner and status come from the arguments, not from the row, because the WHERE
				// clause already fixes both.
				item = new FlowItem(docId, title, owner, status);	

				items.add(item);
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		FlowItem[] results = new FlowItem[items.size()];
		return (FlowItem[])items.toArray(results);
	}
	/** 
	 * 查询表[workflow_docs]：得到此用户在此状态下簇(该用户)的快照总数目.
	 * @param status 文档状态
	 */
	public int getUserFlowItemCount(String owner, int status)
	{
		Connection con = null;
		PreparedStatement pstmt = null;

		int count = 0;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(SELECT_DOC_BY_OWNER_AND_STATUS_COUNT);
			pstmt.setString(1, owner);
			pstmt.setInt(2, status);
			ResultSet rs = pstmt.executeQuery();
			if(rs.next()) count = rs.getInt("row_count");
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		return count;
	}
	/**
	 * 返回模板的快照项，
	 * @param type 模板类型，3 表示类型 1 和 2 都取
	 * @param keyword 搜索的关键字字符串。
	 * @param docTemplate 为 true 时条件为 isnull(att_file) = 0，否则为 1
	 */
	public FlowItem[] getTemplates(String owner, int type, EBString keyword,
			boolean docTemplate, int offset, int count)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		String condition = null;
		// A null keyword matches everything with "%". Otherwise the escaped keyword is wrapped, so
		// "plan" becomes "%plan%".
		if(keyword == null)condition = "%";
		else condition = new StringBuffer().append("%").append(StringUtil.escapeLike(keyword.toString()))
				.append("%").toString();


		List items = new ArrayList();
		FlowItem item;

		try
		{
			con = datasource.getConnection();

			if(owner == null)
			{
				pstmt = con.prepareStatement(SELECT_TEMPLATE_BY_TYPE);
				// Unless type is ALL_TEMPLATE, the second slot is bound to NULL, so only type
				// matches. ALL_TEMPLATE binds PUBLIC_TEMPLATE and PRIVATE_TEMPLATE to match both.
				if(type != FlowTemplate.ALL_TEMPLATE)
				{
					pstmt.setInt(1, type);
					pstmt.setNull(2, java.sql.Types.INTEGER);
				}
				else
				{
					pstmt.setInt(1, FlowTemplate.PUBLIC_TEMPLATE);
					pstmt.setInt(2, FlowTemplate.PRIVATE_TEMPLATE);
				}
				pstmt.setString(3, condition);
				pstmt.setString(4, condition);
				if(docTemplate)pstmt.setInt(5, 0);
				else pstmt.setInt(5, 1);
				pstmt.setInt(6, offset);
				pstmt.setInt(7, count);
			}
			else
			{
				pstmt = con.prepareStatement(SELECT_TEMPLATE_BY_TYPE_AND_OWNER);
				// With ALL_TEMPLATE the user's own private templates come from the first branch
				// and public templates from any owner come from the sixth slot. A specific type is
				// owner-restricted, and NULL disables the second branch.
				if(type != FlowTemplate.ALL_TEMPLATE)
				{
					pstmt.setInt(1, type);
					pstmt.setNull(6, java.sql.Types.INTEGER);
				}
				else
				{
					pstmt.setInt(1, FlowTemplate.PRIVATE_TEMPLATE);
					pstmt.setInt(6, FlowTemplate.PUBLIC_TEMPLATE);
				}

				pstmt.setString(2, owner);
				pstmt.setString(3, condition);
				pstmt.setString(4, condition);

				pstmt.setString(7, condition);
				pstmt.setString(8, condition);
				// Both branches of the owner query take the same attachment test, so docTemplate
				// applies to both halves.
				if(docTemplate)
				{
					pstmt.setInt(5, 0);
					pstmt.setInt(9, 0);
				}
				else 
				{
					pstmt.setInt(5, 1);
					pstmt.setInt(9, 1);
				}
				pstmt.setInt(10, offset);
				pstmt.setInt(11, count);
			}

			ResultSet rs = pstmt.executeQuery();

			while(rs.next())
			{
				String docId = String.valueOf(rs.getInt("doc_id"));
				EBString title = EBString.odb(rs.getString("title"));
				EBString desc = EBString.odb(rs.getString("description"));
				String owner2 = rs.getString("owner");
				// start_date is read as a Timestamp, so it must not be NULL, and the result is cut
				// down to a java.sql.Date.
				java.sql.Date createTime = new java.sql.Date(rs.getTimestamp("start_date").getTime());
				int intstatus = rs.getInt("status");
				int templateType = rs.getInt("template_type");
				item = new FlowItem(docId, title, desc, owner2, createTime, intstatus,templateType);

				items.add(item);
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		FlowItem[] results = new FlowItem[items.size()];
		return (FlowItem[])items.toArray(results);	
	}
	/**
	 * 统计模板快照项的数目，
	 * @param type 模板类型，3 表示类型 1 和 2 都取
	 * @param keyword 搜索的关键字字符串。
	 * @param docTemplate 为 true 时条件为 isnull(att_file) = 0，否则为 1
	 */
	public int getTemplateCount(String owner, int type, EBString keyword,
			boolean docTemplate)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		int count = 0;
		String condition = null;
		// Builds the same keyword, type and attachment binding as getTemplates, without the LIMIT
		// slots, so the total matches the paged list.
		if(keyword == null)condition = "%";
		else condition = new StringBuffer().append("%").append(StringUtil.escapeLike(keyword.toString()))
				.append("%").toString();

		try
		{
			con = datasource.getConnection();

			if(owner == null)
			{
				pstmt = con.prepareStatement(SELECT_TEMPLATE_BY_TYPE_COUNT);
				if(type != FlowTemplate.ALL_TEMPLATE)
				{
					pstmt.setInt(1, type);
					pstmt.setNull(2, java.sql.Types.INTEGER);
				}
				else
				{
					pstmt.setInt(1, FlowTemplate.PUBLIC_TEMPLATE);
					pstmt.setInt(2, FlowTemplate.PRIVATE_TEMPLATE);
				}
				pstmt.setString(3, condition);
				pstmt.setString(4, condition);
				if(docTemplate)pstmt.setInt(5, 0);
				else pstmt.setInt(5, 1);
			}
			else
			{
				pstmt = con
						.prepareStatement(SELECT_TEMPLATE_BY_TYPE_AND_OWNER_COUNT);
				if(type != FlowTemplate.ALL_TEMPLATE)
				{
					pstmt.setInt(1, type);
					pstmt.setNull(6, java.sql.Types.INTEGER);
				}
				else
				{
					pstmt.setInt(1, FlowTemplate.PRIVATE_TEMPLATE);
					pstmt.setInt(6, FlowTemplate.PUBLIC_TEMPLATE);
				}

				pstmt.setString(2, owner);
				pstmt.setString(3, condition);
				pstmt.setString(4, condition);

				pstmt.setString(7, condition);
				pstmt.setString(8, condition);
				if(docTemplate)
				{
					pstmt.setInt(5, 0);
					pstmt.setInt(9, 0);
				}
				else 
				{
					pstmt.setInt(5, 1);
					pstmt.setInt(9, 1);
				}
			}

			ResultSet rs = pstmt.executeQuery();

			if(rs.next())
			{
				count = rs.getInt("row_count");
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		return count;
	}
	/** 
	 * 返回用户(user)类別(type)的项目快照集.
	 */
	public FlowItem[] searchDocs(String userID, int type, EBString title,
			EBString desc, Date startDateFrom, Date startDateTo,
			Date endDateFrom, Date endDateTo, int offset, int count)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		String condition = null;
		String field = null;
		int status = -1;

		// Approval types leave status at -1, which selects the joined approval header. Owner types
		// set a document status, and TYPE_ANY sets 0 only so that it takes the owner branch.
		switch(type)
		{
			case FlowItem.TYPE_APPROVE_PREVIEW:
				condition = APPROVE_PREVIEW_CONDITON;
				field = "a.account_id";
				break;
			case FlowItem.TYPE_APPROVE_CURRENT:
				condition = APPROVE_CURRENT_CONDITON;
				field = "a.account_id";
				break;
			case FlowItem.TYPE_APPROVE_PROCESSED:
				condition = APPROVE_PROCESSED_CONDITON;
				field = "a.account_id";
				break;
			case FlowItem.TYPE_USER_PUBLISHED:
				field = "owner";
				status = 0;
				break;
			case FlowItem.TYPE_USER_ACCEPTED:
				field = "owner";
				status = 1;
				break;
			case FlowItem.TYPE_USER_DECLINED:
				field = "owner";
				status = 2;
				break;
			case FlowItem.TYPE_ANY:
				status = 0;
				field = "owner";
				break;
			default:
				throw new IllegalArgumentException();
		}
		ConditionSQLBuilder builder = new ConditionSQLBuilder();
		if(status == -1)
		{
			builder.setUserDefinedHeader(SEARCH_APPROVE_DOC_BASIC);
			builder.addUserDefined(condition);
		}
		else
		{
			// TYPE_ANY filters only on template_type, so the owner's documents come back in any
			// status.
			if(type == FlowItem.TYPE_ANY)
			{
				builder.setUserDefinedHeader(SEARCH_USER_DOC_BASIC);

				builder.addInt("template_type", FlowTemplate.NOT_TEMPLATE);
			}
			else
			{
				builder.setUserDefinedHeader(SEARCH_USER_DOC_BASIC);

				builder.addInt("status", status);
				builder.addInt("template_type", FlowTemplate.NOT_TEMPLATE);
			}
		}

		// The generated SQL is run with no bound parameters, so the builder must put the user id
		// and all other values into the SQL text itself.
		builder.addString(field, userID);

		if(status != -1 && type != 1007)
		{
			builder.addInt("c.status", status);
		}
		// Title and description filters are added only when given, as LIKE conditions on the
		// c-aliased columns.
		if(title != null)
		{
			builder.addStringLike("c.title", title.iso());
		}
		if(desc != null)
		{
			builder.addStringLike("c.description", desc.iso());
		}
		builder.setLimit(offset, count);

		// A date range is applied only when both of its ends are given; a single end is ignored.
		if(startDateFrom != null && startDateTo != null)
		{
			builder.addDateRange("start_date", startDateFrom, startDateTo);
		}
		if(endDateFrom != null && endDateTo != null)
		{
			builder.addDateRange("end_date", endDateFrom, endDateTo);
		}

		// Newest documents come first, matching the order of getUserFlowItems.
		builder.setOrderBy("ORDER BY start_date DESC");
		String sql = builder.generate();

		List items = new ArrayList();
		FlowItem item;

		try
		{
			con = datasource.getConnection();

			pstmt = con.prepareStatement(sql);

			ResultSet rs = pstmt.executeQuery();

			while(rs.next())
			{
				String docId = String.valueOf(rs.getInt("doc_id"));
				EBString EBtitle = EBString.odb(rs.getString("title"));
				EBString EBdesc = EBString.odb(rs.getString("description"));
				String owner = rs.getString("owner");
				java.sql.Date createTime = rs.getDate("start_date");
				int templateType = rs.getInt("template_type");
				int intstatus = rs.getInt("status");
				item = new FlowItem(docId, EBtitle, EBdesc, owner, createTime,
						intstatus,templateType);

				items.add(item);
			}
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		FlowItem[] results = new FlowItem[items.size()];
		return (FlowItem[])items.toArray(results);
	}
	/**
	 * 取得项目快照数目.
	 */
	public int searchDocCount(String userID, int type, EBString title,
			EBString desc, Date startDateFrom, Date startDateTo,
			Date endDateFrom, Date endDateTo)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		String condition = null;
		String field = null;
		int status = -1;

		switch(type)
		{
			case FlowItem.TYPE_APPROVE_PREVIEW:
				condition = APPROVE_PREVIEW_CONDITON;
				field = "a.account_id";
				break;
			case FlowItem.TYPE_APPROVE_CURRENT:
				condition = APPROVE_CURRENT_CONDITON;
				field = "a.account_id";
				break;
			case FlowItem.TYPE_APPROVE_PROCESSED:
				condition = APPROVE_PROCESSED_CONDITON;
				field = "a.account_id";
				break;
			case FlowItem.TYPE_USER_PUBLISHED:
				field = "owner";
				status = 0;
				break;
			case FlowItem.TYPE_USER_ACCEPTED:
				field = "owner";
				status = 1;
				break;
			case FlowItem.TYPE_USER_DECLINED:
				field = "owner";
				status = 2;
				break;
			case FlowItem.TYPE_ANY:
				status = 0;
				field = "owner";
				break;
			default:
				throw new IllegalArgumentException();
		}

		ConditionSQLBuilder builder = new ConditionSQLBuilder();
		// Uses the same type mapping as searchDocs but with the count headers and no LIMIT, so it
		// returns the total across all pages.
		if(status == -1)
		{
			builder.setUserDefinedHeader(SEARCH_APPROVE_DOC_COUNT_BASIC);
			builder.addUserDefined(condition);
		}
		else
		{
			if(type == FlowItem.TYPE_ANY)
			{
				builder.setUserDefinedHeader(SEARCH_USER_DOC_COUNT_BASIC);

				builder.addInt("template_type", FlowTemplate.NOT_TEMPLATE);
			}
			else
			{
				builder.setUserDefinedHeader(SEARCH_USER_DOC_COUNT_BASIC);

				builder.addInt("status", status);
				builder.addInt("template_type", FlowTemplate.NOT_TEMPLATE);
			}
		}
		builder.addString(field, userID);
		if(title != null)
		{
			// Unprefixed names are used here because SEARCH_USER_DOC_COUNT_BASIC has no c alias.
			builder.addStringLike("title", title.iso());
		}
		if(desc != null)
		{
			builder.addStringLike("description", desc.iso());
		}

		if(startDateFrom != null && startDateTo != null)
		{
			builder.addDateRange("start_date", startDateFrom, startDateTo);
		}
		if(endDateFrom != null && endDateTo != null)
		{
			builder.addDateRange("end_date", endDateFrom, endDateTo);
		}
		String sql = builder.generate();
		int count = 0;

		try
		{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			if(rs.next()) count = rs.getInt("row_count");
		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
		return count;
	}
	/**
	 * 
	 * 查询workflow_prefs表
	 */
	public UserPreferences selectPrefs(String uid)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		boolean sendMail = false;
		boolean sendIM = false;

		try
		{
			con = datasource.getConnection();
			
			// Reads mail_notify and im_notify for the user, and expects them back in that order.
			Object[] results = SQLUtil.select(con,"workflow_prefs",
					new String[]{"mail_notify","im_notify"},"user_id", uid);
			
			// A missing row or a NULL column leaves that setting false, and only the value 1 turns
			// it on.
			if(results != null && results.length == 2) 
			{
				if(results[0] != null && ((Integer)results[0]).intValue() == 1)
					sendMail = true;
				if(results[1] != null && ((Integer)results[1]).intValue() == 1)
					sendIM = true;
			}

		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}

		return new UserPreferences(sendMail, sendIM);
	}
	public void savePrefs(String uid, boolean sendMail, boolean sendIM)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		// The flags are stored as "1" or "0", which selectPrefs reads back as 1 meaning true.
		String mail = "0";
		String im = "0";
		if(sendMail)mail = "1";
		if(sendIM)im = "1";

		try
		{
			con = datasource.getConnection();
			// Deleting the user's rows before the insert leaves exactly one settings row per user
			// after a successful save.
			SQLUtil.delete(con,"workflow_prefs","user_id",uid);
			SQLUtil.insert(con,"workflow_prefs",new String[]{"user_id","mail_notify","im_notify"},new String[]{uid,mail,im});

		}
		catch(SQLException ex1)
		{
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		}
		catch(EBServiceException ex2)
		{
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				if(con != null) con.close();
			}
			catch(SQLException ignore)
			{
			}
		}
	}
	
}
