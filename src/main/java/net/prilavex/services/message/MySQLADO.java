/*
 * Reads and writes messages and message types in MySQL over connections taken from the injected
 * DataSource. Each public method opens its own connection and prepared statement, and failures
 * other than a missing type are logged and rethrown as EBFatalError. The count and page queries
 * build the same owner-scoped filter. Optional clauses append placeholders and their string values
 * to a list that setParams binds in order, and the date bounds are then bound as timestamps at the
 * following positions.
 */
package net.prilavex.services.message;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import net.prilavex.EBFatalError;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Implementation of ADO to interact with MySQL
 */
public class MySQLADO implements ADO {
	/**
	 * Set only by setDataSource and stays null until that setter runs; every public method opens a
	 * fresh connection from it.
	 */
	private DataSource datasource;
	
	private Logger log = Logger.getLogger(MySQLADO.class);
	
	/**
	 * Builds a MessageType from the first three columns of the matching row (id, icon,
	 * description). The catch sees the NoSuchMessageType thrown for a missing row and rethrows it
	 * unchanged, while any other failure is logged and wrapped in EBFatalError.
	 */
	public MessageType getMessageTypeByID(String type_id) throws NoSuchMessageType {
		MessageType messageType = null;
		
		Connection con = null;
		PreparedStatement pstmt = null;
		
		try{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(
						"select * from message_type where type_id = ?");
			pstmt.setString(1, EBString.idb(new EBString(type_id)));			
			ResultSet rs = pstmt.executeQuery();
			if(rs.next()){
				String id = rs.getString(1);
				String icon = rs.getString(2);
				EBString desc = EBString.odb(rs.getString(3));
				messageType = new MessageType(id, icon, desc);
			}else{
				throw new NoSuchMessageType();
			}			
			return messageType;
		}catch (Exception ex){
			if (ex instanceof NoSuchMessageType){
				throw (NoSuchMessageType) ex;
			}else{	
				log.warn("Failed to get message type of '"+type_id+"'.", ex);
				throw new EBFatalError(ex);				
			}
		} finally {
			// Each close is guarded on its own, so a null handle (when getConnection or
			// prepareStatement failed) or a failing close cannot replace the outcome of the try.
			try {con.close();}catch(Exception ex){}
			try {pstmt.close();}catch(Exception ex){}
		}
		
	}

	/**
	 * Counts owner's rows under the same filters as getMessages, without order or paging, by
	 * moving to the last row and reading its row number; an empty result gives 0.
	 */
	public int getMessagesCount(String message_id,int isnew,
								String owner, String sender,
								Date begin, Date end, EBString keyword){
		int rowcount = 0;
		
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = datasource.getConnection();
			
			ArrayList params = new ArrayList();
			String sql =  "select * from message_body where owner = ?";
			params.add(owner);

			// Only 0 or 1 adds a new_flag filter, written into the SQL as a literal; any other
			// value, such as -1, counts read and unread messages alike.
			if(isnew == 0 | isnew == 1){
				sql = sql + " and new_flag = " + String.valueOf(isnew);
			}
			if(message_id != null) {
				sql = sql + " and message_id = ?";
				params.add(message_id);
			}
			if(sender != null) {
				sql = sql + " and sender = ?";
				params.add(sender);
			}
			// The keyword is matched as a substring of either title or content, so the same
			// wrapped pattern fills two placeholders.
			if(keyword!=null){
				sql = sql + " and (title like ? or content like ?)";
				params.add("%" + EBString.idb(keyword) + "%");
				params.add("%" + EBString.idb(keyword) + "%");
			}
			
			// With owner, sender and keyword collected (four values), begin binds at 5 and end at
			// 6; either bound alone gives an open-ended range.
			if(begin != null && end != null){
				sql = sql + " and send_date between ? and ?";
				pstmt = con.prepareStatement(sql);
				setParams(pstmt, params);
				pstmt.setTimestamp(params.size() + 1,new Timestamp(begin.getTime()));
				pstmt.setTimestamp(params.size() + 2, new Timestamp(end.getTime()));
			}else if(end!=null){
				sql = sql+" and send_date <= ?";
				pstmt = con.prepareStatement(sql);
				setParams(pstmt, params);
				pstmt.setTimestamp(params.size() + 1, new Timestamp(end.getTime()));
			}else if(begin !=null){
				sql = sql + " and send_date >= ?";
				pstmt = con.prepareStatement(sql); 
				setParams(pstmt, params);
				pstmt.setTimestamp(params.size() + 1, new Timestamp(begin.getTime()));
			}else{
				pstmt = con.prepareStatement(sql);
				setParams(pstmt, params);
			}
			
			ResultSet rs = pstmt.executeQuery();
			
			if(!rs.next()){
				rowcount = 0;
			}else{
				rs.last();
				rowcount = rs.getRow();
			}
		}catch(Exception ex){
			log.warn("Failed to get message_body of '"+message_id+"'.",ex);
			throw new EBFatalError(ex);
		}finally{
			try{con.close();}catch(Exception ex){}
			try{pstmt.close();}catch(Exception ex){}
			// returning here means a logged failure still yields the count so far
			return rowcount;
		}
	}
	
	/**
	 * Returns one page of owner's messages that match the optional filters, optionally ordered, as
	 * an array that is empty when nothing matches.
	 */
	public Message[] getMessages(String message_id, int isnew,
										String owner, String sender,
										Date begin, Date end, EBString keyword,
										int startpos, int count, String order)
	{
		ArrayList messagesList = new ArrayList();
		
		Connection con = null;
		PreparedStatement pstmt = null;
		try{
			con = datasource.getConnection();
			
			ArrayList params = new ArrayList();
			String sql =  "select * from message_body where owner = ?";
			params.add(owner);

			if(isnew == 0 | isnew == 1){
				sql = sql + " and new_flag = " + String.valueOf(isnew);
			}
			if(message_id != null) {
				sql = sql + " and message_id = ?";
				params.add(message_id);
			}
			if(sender != null) {
				sql = sql + " and sender = ?";
				params.add(sender);
			}
			if(keyword != null) {
				sql = sql + " and (title like ? or content like ?)";
				params.add("%" + EBString.idb(keyword) + "%");
				params.add("%" + EBString.idb(keyword) + "%");
			}
			// The order text is concatenated into the SQL, so checkOrder validates it first. An
			// invalid value throws IllegalArgumentException, which the catch turns into
			// EBFatalError.
			if(order != null) {
				checkOrder(order);
			}
			
			if(begin != null && end != null){
				sql = sql + " and send_date between ? and ?";
				
				if( order != null ) {
					sql = sql + " order by "+order;
				}
				
				// MySQL's limit takes the offset, then the row count: startpos 20 and count 10
				// return the 21st to 30th matching rows. In every branch, order by must come
				// before it.
				sql = sql + " limit " + startpos 
					+ "," + count;
				
				pstmt = con.prepareStatement(sql);
				setParams(pstmt, params);
				pstmt.setTimestamp(params.size() + 1, new Timestamp(begin.getTime()));
				pstmt.setTimestamp(params.size() + 2, new Timestamp(end.getTime()));
				
			}else if(end != null) {
				sql = sql + " and send_date <= ?";
				
				if( order != null ) {
					sql = sql + " order by "+order;
				}
				
				sql = sql + " limit " + startpos 
					+ "," + count;
				
				pstmt = con.prepareStatement(sql);
				setParams(pstmt, params);
				pstmt.setTimestamp(params.size() + 1, new Timestamp(end.getTime()));
				
			}else if(begin != null){
				sql = sql + " and send_date >= ?";
				
				if( order != null ) {
					sql = sql + " order by "+order;
				}
				
				sql = sql + " limit "+startpos 
					+ "," + count;	
				
				pstmt = con.prepareStatement(sql);
				setParams(pstmt, params);
				pstmt.setTimestamp(params.size() + 1, new Timestamp(begin.getTime()));
				
			}else{
				if( order != null ) {
					sql = sql + " order by "+order;
				}
				
				sql = sql + " limit " + startpos 
					+ "," + count;
				
				pstmt = con.prepareStatement(sql);
				setParams(pstmt, params);
			}
			
			int tmp_messageID = 0;
			String tmp_type_id = "";
			MessageType tmp_messageType = null;
			int tmp_new_flag = 0;
			String tmp_sender = "";
			String tmp_owner = "";
			java.util.Date tmp_send_date = new Date();
			Message message = null;
			
			int i = 0;
			ResultSet rs = pstmt.executeQuery();
			
			// Columns are read by position: id, type id, new flag, sender, owner, send date,
			// title, content. The type id is resolved to a MessageType for each row.
			while(rs.next()) {
				tmp_messageID = rs.getInt(1);
				tmp_type_id = rs.getString(2);
				tmp_messageType = MessageType.getMessageTypeByID(tmp_type_id);
				tmp_new_flag = rs.getByte(3);
				tmp_sender = rs.getString(4);
				tmp_owner = rs.getString(5);
				tmp_send_date = new Date(rs.getTimestamp(6).getTime());
				EBString tmp_title = EBString.odb(rs.getString(7));
				EBString tmp_content = EBString.odb(rs.getString(8));
				message = new Message(tmp_messageID,tmp_messageType,
										tmp_new_flag,tmp_sender,
										tmp_owner,tmp_send_date,
										tmp_title,tmp_content);
				messagesList.add(message);
				i++;
			}
		}catch(Exception ex){
			log.error("Failed to get message_body of '"+message_id+"'.",ex);
			throw new EBFatalError(ex);
		}finally{
			try{con.close();}catch(Exception ex){}
			try{pstmt.close();}catch(Exception ex){}
		}
		return (Message[])messagesList.toArray(new Message[0]);
	}
	
	/**
	 * Inserts the message as a full row in column order. Sender and owner must be numeric strings,
	 * since parsing them to int throws NumberFormatException otherwise, and that ends as
	 * EBFatalError.
	 */
	public void sendMessage(Message message){
		Connection con = null;
		PreparedStatement pstmt = null;
		
		try{
			con = datasource.getConnection();
			int messageID = message.getMessageID();
			MessageType messageType = message.getMessageType();
			String type_id = messageType.getTypeID();
			int isNew = message.getIsNew();
			int sender = Integer.valueOf(message.getSender()).intValue();
			int owner = Integer.valueOf(message.getOwner()).intValue();
			java.util.Date send_date = message.getSendDate();
			EBString title = message.getTitle();
			EBString content = message.getContent();
			
			pstmt = con.prepareStatement("insert into message_body " +
										"values(?,?,?,?,?,?,?,?)");
			pstmt.setInt(1,messageID);
			pstmt.setString(2,type_id);
			// The stored row is always flagged new (1), whatever the message's own flag holds.
			pstmt.setInt(3,1);
			pstmt.setInt(4,sender);
			pstmt.setInt(5, owner);
			pstmt.setTimestamp(6,new Timestamp(send_date.getTime()));
			pstmt.setString(7,EBString.idb(title));
			pstmt.setString(8,EBString.idb(content));
			pstmt.execute();
		}catch(Exception ex){
			log.error("Failed to send message of '" + message.getMessageID()
						+"'.", ex);
			throw new EBFatalError(ex);
		}finally{
			try{con.close();}catch(Exception ex){}
			try{pstmt.close();}catch(Exception ex){}
		}
	}
	
	/**
	 * Deletes each listed message only where it belongs to owner, reusing one statement for all
	 * ids.
	 */
	public void removeMessage(String[] message_ids, String owner){
		Connection con = null;		
		PreparedStatement pstmt = null;
		try{
			con = datasource.getConnection();
			pstmt = con.prepareStatement("delete from message_body where" +
										" message_id = ? AND owner = ?");
			
			for(int i = 0; i < message_ids.length; i++){
				pstmt.setString(1, message_ids[i]);
				pstmt.setString(2, owner);
				try{
					pstmt.executeUpdate();
				}catch(SQLException sqlEx){
					log.warn("Failed to remove message of '"+message_ids[i]
										+"' !");
				}
			}
		}catch(Exception ex){
			log.warn("Failed to remove message(s) !",ex);
			throw new EBFatalError(ex);
		}finally{
			try{con.close();}catch(Exception ex){}
			try{pstmt.close();}catch(Exception ex){}
		}
	}
	
	/**
	 * Marks each listed message of owner as read by clearing new_flag, one update per id; ids
	 * owned by someone else match no row.
	 */
	public void markMessage(String[] message_ids, String owner){
		Connection con = null;
		PreparedStatement pstmt = null;
		try{
			con = datasource.getConnection();
			pstmt = con.prepareStatement("update message_body set new_flag=0" +
							" where message_id =?" +
							" AND owner = ?");
			for(int i = 0; i < message_ids.length; i++){
				pstmt.setString(1, message_ids[i]);
				pstmt.setString(2, owner);
				try{
					pstmt.executeUpdate();
				}catch(SQLException sqlEx){
					log.warn("Failed to remark message of '" + message_ids[i]
										+ "' !");
				}
			}
		}catch(Exception ex){
			log.warn("Failed to remark message(s) !",ex);
			throw new EBFatalError(ex);
		}finally{
			try{con.close();}catch(Exception ex){}
			try{pstmt.close();}catch(Exception ex){}
		}
	}
	
	public void setDataSource(DataSource datasrc){
		datasource = datasrc;
	}

	/**
	 * Binds the collected filter values to the leading placeholders of the statement.
	 */
	private static void setParams(PreparedStatement pstmt, ArrayList params) throws SQLException {
		// Values bind as strings at positions 1 to size in the order they were added, so the SQL
		// clauses must be appended in that same order.
		for(int i = 0; i < params.size(); i++){
			pstmt.setString(i + 1, (String) params.get(i));
		}
	}

	/**
	 * Accepts an order clause made of column names, each optionally followed by asc or desc.
	 */
	private static void checkOrder(String order) {
		// A column is letters, digits, underscores, dots or backticks, optionally followed by asc
		// or desc in any case, and columns are separated by commas. For example, "send_date desc,
		// message_id" passes, while "send_date desc limit 1" fails at "limit".
		String column = "[A-Za-z0-9_.`]+(\\s+(?i:asc|desc))?";
		if(!order.trim().matches(column + "(\\s*,\\s*" + column + ")*")){
			throw new IllegalArgumentException("Invalid order clause: " + order);
		}
	}
}
