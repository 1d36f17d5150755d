# Schema and seed rows of database prilavex: mysql -uroot < sql/prilavex.sql
# Reloading drops every table, so it gives a fresh install.
# Text is stored as GB2312 bytes read through ISO-8859-1 (EBString.idb/odb), hence latin1 columns;
# Chinese seed text is written as GB2312 hex literals.
# Each statement ends at a line end with ";" and comments start a line with "#", so the
# installer's SQLLoader reads this file too.

CREATE DATABASE IF NOT EXISTS prilavex;
USE prilavex;

DROP TABLE IF EXISTS sequence;
CREATE TABLE sequence (
  seq_name varchar(255) NOT NULL PRIMARY KEY,
  seq_value int NOT NULL
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS log_operation;
CREATE TABLE log_operation (
  id int NOT NULL PRIMARY KEY,
  oprt_date datetime,
  user_id varchar(32),
  type varchar(255),
  description text,
  data_copy varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS account;
CREATE TABLE account (
  account_id varchar(32) NOT NULL PRIMARY KEY,
  type int,
  principal varchar(255),
  employee_num varchar(255),
  username varchar(255),
  description varchar(255),
  password varchar(255),
  parent_id varchar(32),
  sex int,
  email varchar(255),
  email2 varchar(255),
  email3 varchar(255),
  birthday date,
  country varchar(255),
  province varchar(255),
  city varchar(255),
  address varchar(255),
  postcode varchar(255),
  phone varchar(255),
  phone2 varchar(255),
  fax varchar(255),
  mobile varchar(255),
  join_date date
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS account_secondgrp;
CREATE TABLE account_secondgrp (
  account_id varchar(32) NOT NULL,
  parent_id varchar(32) NOT NULL,
  PRIMARY KEY (account_id, parent_id)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS acl;
CREATE TABLE acl (
  acl_id varchar(32) NOT NULL PRIMARY KEY,
  role_id varchar(32),
  operation varchar(255),
  permission int,
  oper_flag int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS address_book;
CREATE TABLE address_book (
  address_id int NOT NULL PRIMARY KEY,
  account_id int,
  type int,
  ref_id int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS address_entry;
CREATE TABLE address_entry (
  entry_id int NOT NULL PRIMARY KEY,
  lastname varchar(255),
  firstname varchar(255),
  displayname varchar(255),
  nickname varchar(255),
  email varchar(255),
  email2 varchar(255),
  email3 varchar(255),
  home_street varchar(255),
  home_city varchar(255),
  home_province varchar(255),
  home_country varchar(255),
  home_postcode varchar(255),
  home_phone varchar(255),
  mobile varchar(255),
  home_fax varchar(255),
  personalweb varchar(255),
  company varchar(255),
  department varchar(255),
  office varchar(255),
  jobtitle varchar(255),
  business_street varchar(255),
  business_city varchar(255),
  business_province varchar(255),
  business_country varchar(255),
  business_postcode varchar(255),
  business_phone varchar(255),
  business_fax varchar(255),
  business_web varchar(255),
  lable varchar(255),
  memo text
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS message_type;
CREATE TABLE message_type (
  type_id varchar(64) NOT NULL PRIMARY KEY,
  icon varchar(255),
  description varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS message_body;
CREATE TABLE message_body (
  message_id int NOT NULL PRIMARY KEY,
  type_id varchar(64),
  new_flag int,
  sender int,
  owner int,
  send_date datetime,
  title varchar(255),
  content text
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS webstore_vfs;
CREATE TABLE webstore_vfs (
  vfs_id int NOT NULL PRIMARY KEY,
  package varchar(255) NOT NULL UNIQUE,
  root int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS webstore_directory;
CREATE TABLE webstore_directory (
  directory_id int NOT NULL PRIMARY KEY,
  parent_id int,
  name varchar(255),
  modify_time datetime,
  properties text,
  owner varchar(32)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS webstore_file;
CREATE TABLE webstore_file (
  file_id int NOT NULL PRIMARY KEY,
  directory_id int,
  name varchar(255),
  lock_owner varchar(32),
  owner varchar(32)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS webstore_version;
CREATE TABLE webstore_version (
  version_id int NOT NULL PRIMARY KEY,
  file_id int,
  modify_time datetime,
  version_number int,
  encrypt_flag int,
  size int,
  physical_id varchar(255),
  properties text
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS doc_share;
CREATE TABLE doc_share (
  share_id int NOT NULL PRIMARY KEY,
  share_type int,
  share_user int,
  ref_id int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS doc_home;
CREATE TABLE doc_home (
  user_id int NOT NULL PRIMARY KEY,
  home_dir int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS board_forum;
CREATE TABLE board_forum (
  forum_id int NOT NULL PRIMARY KEY,
  parent_id int,
  name varchar(255),
  description text,
  create_date datetime
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS board_thread;
CREATE TABLE board_thread (
  thread_id int NOT NULL PRIMARY KEY,
  forum_id int,
  root_msg_id int,
  create_date datetime,
  expire_date datetime,
  publish int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS board_message;
CREATE TABLE board_message (
  message_id int NOT NULL PRIMARY KEY,
  forum_id int,
  thread_id int,
  parent_id int,
  author int,
  subject varchar(255),
  body text,
  create_date datetime
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS board_file;
CREATE TABLE board_file (
  file_id int NOT NULL PRIMARY KEY,
  message_id int,
  name varchar(255),
  physical_name varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS workflow_docs;
CREATE TABLE workflow_docs (
  doc_id int NOT NULL PRIMARY KEY,
  title varchar(255),
  description text,
  status int,
  flow_id int,
  owner int,
  template_type int,
  att_file varchar(255),
  filename varchar(255),
  start_date datetime,
  end_date datetime
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS workflow_flow;
CREATE TABLE workflow_flow (
  flow_id int NOT NULL PRIMARY KEY,
  doc_id int,
  index_id int,
  status int,
  man_id int,
  comment text
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS workflow_man;
CREATE TABLE workflow_man (
  man_id int NOT NULL PRIMARY KEY,
  flow_id int,
  account_id int
  ) DEFAULT CHARSET=latin1;

# mail_notify and im_notify are read as Integer, so they stay int
DROP TABLE IF EXISTS workflow_prefs;
CREATE TABLE workflow_prefs (
  user_id int NOT NULL PRIMARY KEY,
  mail_notify int,
  im_notify int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_account;
CREATE TABLE ebif_account (
  account_id varchar(32) NOT NULL PRIMARY KEY,
  portal_xml mediumtext,
  active_skin varchar(255),
  default_sign varchar(32)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_yahoo;
CREATE TABLE ebif_yahoo (
  yahoo_id varchar(32) NOT NULL PRIMARY KEY,
  url varchar(255),
  name varchar(255),
  use_flag int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_application;
CREATE TABLE ebif_application (
  application_id varchar(32) NOT NULL PRIMARY KEY,
  name varchar(255),
  description text,
  type int,
  status int,
  install_date date,
  icon_url varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_app_smart;
CREATE TABLE ebif_app_smart (
  application_id varchar(32) NOT NULL PRIMARY KEY,
  http_url varchar(255),
  http_method int,
  user_field varchar(255),
  pass_field varchar(255),
  extra_param varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_app_notes;
CREATE TABLE ebif_app_notes (
  application_id varchar(32) NOT NULL PRIMARY KEY,
  server varchar(255),
  login_page varchar(255),
  dest_page varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_app_tsc;
CREATE TABLE ebif_app_tsc (
  application_id varchar(32) NOT NULL PRIMARY KEY,
  server varchar(255),
  domain varchar(255),
  program varchar(255),
  workdir varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_user_application;
CREATE TABLE ebif_user_application (
  userapp_id varchar(32) NOT NULL PRIMARY KEY,
  account_id varchar(32),
  application_id varchar(32),
  login_user varchar(255),
  login_pass varchar(255)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebif_signature;
CREATE TABLE ebif_signature (
  signature_id varchar(32) NOT NULL PRIMARY KEY,
  account_id varchar(32),
  name varchar(255),
  content text
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebschedule_task;
CREATE TABLE ebschedule_task (
  task_id int NOT NULL PRIMARY KEY,
  title varchar(255),
  content text,
  start_time datetime,
  end_time datetime,
  type varchar(255),
  priority int,
  frequency int,
  creator int,
  lastmod_time datetime,
  freq_factor int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebschedule_task_actor;
CREATE TABLE ebschedule_task_actor (
  actor_id int NOT NULL PRIMARY KEY,
  task_id int,
  user_id int,
  state int,
  progress_rate int,
  progress_memo text
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebschedule_note;
CREATE TABLE ebschedule_note (
  note_id int NOT NULL PRIMARY KEY,
  user_id int,
  content text,
  paste_time datetime,
  color varchar(32)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebwebmail_message;
CREATE TABLE ebwebmail_message (
  message_id int NOT NULL PRIMARY KEY,
  message_uid varchar(255),
  user_id int,
  sender text,
  recipient text,
  message_state varchar(64),
  message_flag int,
  message_body longblob,
  subject varchar(255),
  send_date datetime,
  receive_date datetime,
  size int,
  attachment int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebwebmail_pop3;
CREATE TABLE ebwebmail_pop3 (
  pop3_id int NOT NULL PRIMARY KEY,
  user_id int,
  disp_name varchar(255),
  address varchar(255),
  smtp_host varchar(255),
  pop3_host varchar(255),
  account varchar(255),
  password varchar(255),
  keep_flag int,
  auth_flag int
  ) DEFAULT CHARSET=latin1;

# the local (James) mail account of each user
DROP TABLE IF EXISTS ebwebmail_account;
CREATE TABLE ebwebmail_account (
  user_id varchar(32) NOT NULL PRIMARY KEY,
  account varchar(64) NOT NULL UNIQUE
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebwebmail_personal_keystore;
CREATE TABLE ebwebmail_personal_keystore (
  cert_id int NOT NULL PRIMARY KEY,
  user_id int,
  email_addr varchar(255),
  issue_to varchar(255),
  issue_by varchar(255),
  expiration_date date,
  prvtkey_data blob
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebwebmail_personal_cert;
CREATE TABLE ebwebmail_personal_cert (
  cert_data_id int NOT NULL PRIMARY KEY,
  cert_id int,
  cert_data blob,
  level int
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS ebwebmail_other_cert;
CREATE TABLE ebwebmail_other_cert (
  cert_id int NOT NULL PRIMARY KEY,
  user_id int,
  email_addr varchar(255),
  issue_to varchar(255),
  issue_by varchar(255),
  expiration_date date,
  cert_data blob
  ) DEFAULT CHARSET=latin1;

# ---- seed rows of a fresh install ----
# Seeded ids are negative, so they never meet the positive ids of the seqgen counters.

# Role -1 (administrators) is the account -1, a department "系统管理员" under the root "0";
# the administrator -100 (login admin, password admin) sits in it.
# Its password is Crypto.digestString("admin") (MD5 as lower case hex), which doAuth compares.
INSERT INTO account VALUES ('-1', 1, '', '', 0xCFB5CDB3B9DCC0EDD4B1, '', 'N/A', '0', 0, '', '', '',
  CURDATE(), '', '', '', '', '', '', '', '', '', CURDATE());
INSERT INTO account VALUES ('-100', 0, 'admin', '', 'admin', '', MD5('admin'), '-1', 0,
  'administrator@localhost', '', '', CURDATE(), '', '', '', '', '', '', '', '', '', CURDATE());

# -1 holds the enterprise frame that login puts first on every desktop ("企业桌面");
# -100 holds the default desktop of conf/portal.xml ("我的桌面"), as a new account gets it.
INSERT INTO ebif_account VALUES ('-1', CONCAT('<?xml version="1.0" encoding="ISO-8859-1"?><portal><frame><name><![CDATA[',
  0xC6F3D2B5D7C0C3E6, ']]></name><layout>50,50</layout><portlets></portlets></frame></portal>'), 'default', '0');
INSERT INTO ebif_account VALUES ('-100', CONCAT('<?xml version="1.0" encoding="ISO-8859-1"?><portal><frame><name><![CDATA[',
  0xCED2B5C4D7C0C3E6, ']]></name><layout>50,50</layout><portlets><portlet>',
  '<class>net.prilavex.applications.ebschedule.portlet.TaskPortlet</class><parameter></parameter>',
  '<position><x>1</x><y>1</y></position></portlet></portlets></frame></portal>'), 'default', '0');

# ebdocument's webstore root "root" (-1), the folder "用户" (-2) that holds the users' homes and
# the public document templates "公共文档模板" (-3, filelist.jsp?type=3);
# negative ids mark system folders, which ebdocument refuses to write to.
INSERT INTO webstore_vfs VALUES (-1, 'net.prilavex.applications.ebdocument', -1);
INSERT INTO webstore_directory VALUES (-1, 0, 'root', NOW(), NULL, '-100');
INSERT INTO webstore_directory VALUES (-2, -1, 0xD3C3BBA7, NOW(), NULL, '-100');
INSERT INTO webstore_directory VALUES (-3, -1, 0xB9ABB9B2CEC4B5B5C4A3B0E5, NOW(), NULL, '-100');

# every user (role -2) may read (flag 1) the three system folders
INSERT INTO acl VALUES ('-1', '-2', 'net.prilavex.applications.ebdocument.dir.-1', 1, 1);
INSERT INTO acl VALUES ('-2', '-2', 'net.prilavex.applications.ebdocument.dir.-2', 1, 1);
INSERT INTO acl VALUES ('-3', '-2', 'net.prilavex.applications.ebdocument.dir.-3', 1, 1);

# forum tree root: the forum -1 ("信息版列表") under -2, parent of the top-level forums
INSERT INTO board_forum VALUES (-1, -2, 0xD0C5CFA2B0E6C1D0B1ED, '', NOW());

# message types sent by the ebim page ("user") and by the applications ("application")
INSERT INTO message_type VALUES ('user', '/prilavex/ebim/images/type_default.gif', 0xD3C3BBA7CFFBCFA2);
INSERT INTO message_type VALUES ('application', '/prilavex/ebim/images/type_default.gif', 0xCFB5CDB3CFFBCFA2);

# the administrator's local mail account (its James user is in james.sql)
INSERT INTO ebwebmail_account VALUES ('-100', 'administrator');
