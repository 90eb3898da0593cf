create table if not exists "user" (
	login varchar(64) primary key,
	password varchar(64) not null
);
