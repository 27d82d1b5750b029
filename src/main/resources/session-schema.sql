-- The session table that SessionDataService reads.
CREATE TABLE IF NOT EXISTS session (
  session_name text NOT NULL,
  presenter_id uuid NOT NULL,
  state text NOT NULL
);
