/*
 * Holds one mail attachment: its file name, content type, size and data stream, all set once in
 * the constructor, with no setters.
 */
package net.prilavex.applications.ebwebmail;

import java.io.InputStream;

import net.prilavex.util.EBString;

/**
 * 邮件附件对象
 */
public final class EBAttachment {

	private EBString _fileName;

	private String _contentType;

	/**
	 * Taken as given by the caller; it is not checked against what the stream actually holds.
	 */
	private int _size;

	private InputStream _inputstream;

	/**
	 * 构造方法
	 * @param fileName
	 * @param contentType
	 * @param size
	 * @param inputStream
	 */
	public EBAttachment(EBString fileName, String contentType, int size,
			InputStream inputStream) {
		_fileName = fileName;
		_contentType = contentType;
		_size = size;
		_inputstream = inputStream;
	}

	/**
	 * 文件名
	 */
	public EBString getFileName() {
		return _fileName;
	}

	/**
	 * 格式
	 */
	public String getContentType() {
		return _contentType;
	}

	/**
	 * 大小
	 */
	public int getSize() {
		return _size;
	}

	/**
	 * 输入流
	 */
	public InputStream getInputStream() {
		// The same stream object goes to every caller, so reading it through one reference
		// advances it for all of them.
		return _inputstream;
	}

}
