/*
 * Maintains one Lucene full-text index on disk, plus a static registry of Indexlet instances keyed
 * by class name. setInitialParameter must come before initialize, because initialize reads the
 * merge factor from those parameters. initialize also sets the static index directory that
 * doIndex, removeIndex and getSearcher all depend on, and creates an empty index if none can be
 * opened. Each document is keyed by a "pk" field of the form indexlet:id. doIndex appends through
 * a fresh writer, removeIndex deletes by pk through a reader, and updateIndex runs the two in that
 * order.
 */
package net.prilavex.services.index;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.Version;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

import org.apache.lucene.analysis.cn.ChineseAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;

/** 索引服务实现类。<p>
 * 
 * 实现核心索引服务。<p>
 *
 */
public class Index implements EBObjectHome, EBObject {
	
	/** 索引数据文件保存目录 */
	private static String index_dir;
	/** 索引合并参数 */
	private static int MERGE_FACTOR=10;
	/** 已注册的索引表，类名到实例的映射 */
	private static Hashtable indexlets=new Hashtable();
	
	/** 服务的初始化参数 */
	private Properties parameters;
	// 用于记录日志信息的记录器。
	private Logger log=Logger.getLogger(Index.class);
	
	// Exception messages
	/** 注册重复索引表异常的消息串 */
	private static final String EXCEPTION_DUPLICATE="duplicated indexlet ? found.";
	/** 检索不存在索引表异常的消息串 */
	private static final String EXCEPTION_NOTEXIST="indexlet ? not exists.";
	
	/**
	 * 在索引服务中进行一个索引表对象的注册。<p>
	 * 
	 * 索引对象类表示一类相同性质的资源。该接口要求向索引服务中进行注册
	 * 并这里将其实例保存在当前已注册索引表中。 <p>
	 * 
	 * 注意：该方法会对传入的类名调用 newInstance() 创建实例。 <p>
	 *
	 * @param indexlet_classname 索引类类名字符串
	 * @exception IndexletDuplicateException 所注册的索引对象类已经存在
	 * @exception ClassNotFoundException 系统在classpath中找不到指定的索引对象类，或无法创建其实例
	 */
	public void registerIndexlet( String indexlet_classname )
	       throws IndexletDuplicateException, ClassNotFoundException {
		// The table is static, so a class name registered through any Index instance counts as a
		// duplicate for every other instance.
		if ( indexlets.containsKey(indexlet_classname) )
		   throw new IndexletDuplicateException(EXCEPTION_DUPLICATE, indexlet_classname);
		
		try {
			// The instance is built with the class's no-argument constructor; a
			// ClassNotFoundException from Class.forName itself propagates directly.
			indexlets.put(indexlet_classname, Class.forName(indexlet_classname).newInstance());
		} catch ( InstantiationException e ) {
			log.error("fail to get instance of "+indexlet_classname, e);
			// Instantiation and access failures are logged and rethrown as a message-less
			// ClassNotFoundException, so callers handle a single exception type for every load
			// failure.
			throw new ClassNotFoundException();
		} catch ( IllegalAccessException e1) {
			log.error("fail to get instance of "+indexlet_classname, e1);
			throw new ClassNotFoundException();
		}
	}

	/**
	 * 获得一个枚举当前注册的所有索引表的迭代器 <p>
	 * 
	 * 返回一个用于步进当前所有已注册索引表的迭代器对象。 该迭代器元素的
	 * 类型为 Indexlet，即已注册的索引表实例。 <p>
	 *
	 * @return 一个用于枚举当前已注册索引表的迭代器对象。
	 */
	public Iterator IndexletIterator( ) {
		// Iterates the values of the shared Hashtable, so the order follows the table's hashing,
		// not the order of registration.
		return indexlets.values().iterator();
	}

	/**
	 * 获取指定索引表实现对象实例
	 * 
	 * @param indexlet_classname 所获取的索引类类名字符串
	 * @return 指定索引对象类类名的索引对象实例
	 * @exception IndexletNotExistException 指定的索引对象类检索不存在
	 */
	public Indexlet getIndexlet(String indexlet_classname)
			throws IndexletNotExistException {
		// Lookup is by the exact class-name string used at registration.
		Indexlet indexlet=(Indexlet) indexlets.get(indexlet_classname);

		if (indexlet == null)
			throw new IndexletNotExistException(EXCEPTION_NOTEXIST, indexlet_classname);
		
		return indexlet;
	}

	/**
	 * 将索引表类名与资源ID组合，形成索引时候的主键值。<p>
	 * 
	 * 主键设计为 indexlet:id的组合形式。
	 * 
	 *@param indexlet indexlet字符串
	 *@param id 索引ID字符串 
	 *@return 组合生成的PK字符串
	 */
	private final String makePK( String indexlet, String id ) { return indexlet+":"+id; }
	
	/**
	 * 对传入的文档内容进行索引。<p>
	 * 
	 * 该方法用于将外部传入的资料内容执行索引。传入的标题类型为EBString，该参数
	 * 描述了本标题数据的字符集编码 并实现了不同的编码格式之间的换算转换。
	 * <p>
	 * 
	 * <b>注意</b> 该操作只向索引文件中添加新的索引文档，不删除已有同id的索引
	 * 文档。更新已有的索引文档请使用 updateIndex。<p>
	 *
	 * @param id 该项资料的资源ID。
	 * @param indexlet 该项资料的索引表类类名。
	 * @param title 索引的文档标题字符串
	 * @param date 索引文档的发布时间
	 * @param content 索引的文档内容字符串
	 * @param owner 文档拥有者
	 * @param pri 文档是否私有。true表示私有，false表示公开。
	 */
	public void doIndex( String id, String indexlet, EBString title, Date date, EBString content, String owner, boolean pri ) {
		// The same global encoding property is used by Searcher and SearchResult, so titles and
		// queries are converted consistently on both sides.
		String encoding=System.getProperty("net.prilavex.global.encoding");
		try {
			// The false create flag appends to the existing index, which initialize must already
			// have created.
			IndexWriter writer=new IndexWriter(index_dir,new ChineseAnalyzer(),false);
			writer.mergeFactor=MERGE_FACTOR;
			
			// 根据正文大小设置索引程序可操作的数据大小
			String body=content.cvt(encoding);
			// The term limit scales with the body instead of being a fixed cap; for example, a
			// 5000-character body allows 5000 terms.
			writer.maxFieldLength=body.length();
			
			// pk is stored untokenized so removeIndex can match it exactly. id, owner, pri,
			// indexlet and date are stored unindexed for Searcher and the filters to read back,
			// and title is tokenized and stored. body is indexed but not stored, so it can be
			// searched but not returned. A null owner becomes "", which Searcher treats as public.
			Document doc=new Document();
			
			// 设置文档主键
			doc.add(Field.Keyword("pk",makePK(indexlet,id)));
			// 设置文档ID
			doc.add(Field.UnIndexed("id",id));
			// 设置文档拥有者
			doc.add(Field.UnIndexed("owner",(owner==null)?"":owner));
			// 设置文档是否私有
			doc.add(Field.UnIndexed("pri",pri?"1":"0"));
			// 设置文档拥有的索引表类名
			doc.add(Field.UnIndexed("indexlet",indexlet));
			// 设置文档的标题
			doc.add(Field.Text("title",title.cvt(encoding)));
			// 设置文档的发表时间
			doc.add(Field.UnIndexed("date",String.valueOf(date.getTime())));
			// 设置文档的正文
			doc.add(Field.UnStored("body",body));
			
			try {
				writer.addDocument(doc);
			} finally {
				// Closing in finally releases the writer even when addDocument fails.
				writer.close();
			}
		} catch (IOException e) {
			// IO failures are only logged, so callers get no signal that the document was not
			// indexed.
			log.warn("Fail to do index for [" + indexlet + ":" + id + "].", e);
		}
	}

	/**
	 * 对传入的文档内容做私有状态的索引。
	 * 
	 * @param id 该项资料的资源ID。
	 * @param indexlet 该项资料的索引表类类名。
	 * @param title 索引的文档标题字符串
	 * @param date 索引文档的发布时间
	 * @param content 索引的文档内容字符串
	 * @param owner 文档拥有者
	 */
	public void doIndex( String id, String indexlet, EBString title, Date date, EBString content, String owner ) {
		// This overload always indexes the document as private (pri true).
		doIndex(id,indexlet,title,date,content,owner,true);
	}
	
	/**
	 * 移除指定的检索ID项的索引。
	 * 
	 * @param id 需要移除的检索ID
	 * @param indexlet 资料所属检索类名称
	 */
	public void removeIndex( String id, String indexlet ) {
		try {
			IndexReader reader=IndexReader.open(index_dir);
			// 删除文档
			try {
				// Deletes every document carrying this pk, so copies added by repeated doIndex
				// calls are removed together.
				reader.delete(new Term("pk",makePK(indexlet,id)));
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Failures are logged and swallowed, so updateIndex proceeds to add even when the old
			// copy was not removed.
			log.warn("Fail to remove index for ["+indexlet+":"+id+"].",e);
		}
	}
	
	/** 
	 * 更新指定的索引。
	 * 
	 * 使用最新的数据更新指定的索引文档，传入数据用于
	 * 生成一个全新的索引项目。
	 */
	public void updateIndex( String id, String indexlet, EBString title, Date date, EBString content, String owner, boolean pri ) {
		// Removal must run before adding; in the reverse order the freshly added document would
		// share the pk and be deleted too.
		removeIndex(id, indexlet);
		doIndex(id, indexlet, title, date, content, owner, pri);
	}
	
	/**
	 * 更新指定的索引。私有属性的索引。
	 *
	 */
	public void updateIndex( String id, String indexlet, EBString title, Date date, EBString content, String owner ) {
		removeIndex(id, indexlet);
		// Same as the other overload, with the new document always marked private.
		doIndex(id, indexlet, title, date, content, owner, true);
	}
	
	/**
	 * 获得一个索引服务的检索服务对象。<p>
	 * 
	 * 返回一个对当前索引服务中数据进行检索的检索服务对象。<p>
	 *
	 * @return 一个索引检索服务可用的检索服务对象。
	 */
	public Searcher getSearcher() { return new Searcher(index_dir); }
	
	/**
	 * 设置服务的初始化运行环境参数。
	 */
	public void setInitialParameter(Properties initial_parameters) {
		// Must be called before initialize, which reads merge_factor from these parameters.
		parameters=initial_parameters;
	}

	/**
	 * 初始化模块的运行环境。
	 */
	public void initialize() throws EBInitialException {
		// For a home of /opt/app the index lives in /opt/app/data/index; this static value is
		// shared by every Index and by the Searchers it creates.
		index_dir=System.getProperty("net.prilavex.global.home")+"/data/index";
		
		// A non-numeric merge_factor throws NumberFormatException here, before the try block, so
		// it is not wrapped in EBInitialException.
		String merge=parameters.getProperty("merge_factor");
		if ( merge != null )
			MERGE_FACTOR = Integer.parseInt(merge);
		
		try {
			try {
				// Opening a reader only probes whether an index exists. On IOException, a writer
				// with create=true writes an empty index so that later appends and searches have
				// one to open.
				IndexReader reader=IndexReader.open(index_dir);
				reader.close();
			} catch ( IOException e ) {
				// 索引不存在时新建一个空索引
				IndexWriter writer=new IndexWriter(index_dir,new ChineseAnalyzer(),true);
				writer.close();
			}
		} catch ( Exception e ) {
			// Any failure, including failure to create the empty index, aborts startup as
			// EBInitialException.
			log.error("Fail to initialize indexing service.",e);
			throw new EBInitialException();
		}
	}
	
	public boolean isService() { return true; }
	public String getName() { return "net.prilavex.services.index"; }
	public EBString getDisplayName() { return LangConst.MODULE_NAME; }
	/**
	 * These three property and management accessors are not supported and throw
	 * UnsupportedOperationException.
	 */
	public Properties getProperties() { throw new UnsupportedOperationException(); }
	public Properties getRuntimeProperties() { throw new UnsupportedOperationException(); }
	/**
	 * The same object serves as both the EBObject and the EBObjectHome.
	 */
	public EBObject getEBObject() { return this; }
	public String getManagementURL() { throw new UnsupportedOperationException(); }
	public EBInstaller getInstaller() { throw new UnsupportedOperationException(); }
	public Version getVersion() {
		try {
			// The version class is loaded by name; any loading or instantiation failure yields
			// null.
			return (Version) Class.forName("net.prilavex.services.index.VersionImpl").newInstance();
		} catch ( Exception e ) {
			return null;
		}
	}
	public EBObjectHome getEBObjectHome() { return this; }
	
	/**
	 * 求出两个数的最小值
	 * 
	 * @param a 第一个数
	 * @param b 第二个数
	 * 
	 * @return 返回两个数中较小的那个
	 */
	private final int min( int a, int b ) { return ((a<b)?a:b); }
	
}
