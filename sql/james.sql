# Schema and seed rows of database james, the mail repository and user tables of Apache James 2
# that the webmail reads and writes: mysql -uroot < sql/james.sql
# Reloading drops every table, so it gives a fresh install.

CREATE DATABASE IF NOT EXISTS james;
USE james;

# one row per message delivered to a local user; repository_name is the user's mail account
DROP TABLE IF EXISTS inbox;
CREATE TABLE inbox (
  message_name varchar(200) NOT NULL,
  repository_name varchar(255) NOT NULL,
  message_state varchar(30) NOT NULL,
  error_message varchar(200),
  sender varchar(255),
  recipients text NOT NULL,
  remote_host varchar(255) NOT NULL,
  remote_addr varchar(20) NOT NULL,
  message_body longblob NOT NULL,
  message_attributes longblob,
  last_updated datetime NOT NULL,
  PRIMARY KEY (repository_name, message_name)
  ) DEFAULT CHARSET=latin1;

DROP TABLE IF EXISTS users;
CREATE TABLE users (
  username varchar(64) NOT NULL PRIMARY KEY,
  pwdHash varchar(50),
  pwdAlgorithm varchar(20),
  useForwarding smallint,
  forwardDestination varchar(255),
  useAlias smallint,
  alias varchar(255)
  ) DEFAULT CHARSET=latin1;

# the administrator's mail account, as the webmail account hook creates it (no password yet)
INSERT INTO users (username, pwdHash, pwdAlgorithm) VALUES ('administrator', 'N/A', 'SHA');
